/*
 * Handles the phone-binding response. On success it posts a PhoneBindEvent with the bound number.
 * On a 413 error from a first attempt it calls bindPhoneNumber again with retry set to true, so a
 * second 413 falls through to showing the server's response body as a toast.
 */
package com.mellaro.login.request;

import com.light2345.commonlib.AppContext;
import com.mellaro.absservice.http.ApiObserver;
import com.mellaro.absservice.user.PhoneBindEvent;
import com.mellaro.common.EventBusUtil;
import com.mellaro.analytics.ToastUtil;
import com.mellaro.http.exception.ApiException;
import com.mellaro.login.BindPhoneResult;

class BindPhoneCallback extends ApiObserver<BindPhoneResult> {
    final BindPhoneObserver outer;

    BindPhoneCallback(final BindPhoneObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(BindPhoneResult response) {
        PhoneBindEvent event = new PhoneBindEvent();
        event.phone = outer.phone;

        EventBusUtil.post(event);
    }

    @Override
    public void onFailure(ApiException e) {
        if (!outer.retry && e.errorCode == 413) {
            LoginRequestHelper.bindPhoneNumber(outer.phone, true);
        } else if (e != null) {
            ToastUtil.show(AppContext.get(), e.responseBody);
        }
    }
};

/*
 * Registers under the ARouter path /base/service and answers IBaseService queries by delegating to
 * other app components. These cover the domain constant, the encryption key, the push id storage
 * key, the current user id and activity recovery. It holds no state.
 */
package com.mellaro.absservice.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.light2345.commonlib.AppContext;
import com.mellaro.absservice.common.DomainConfig;
import com.mellaro.absservice.http.EncryptUtils;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.baseservice.service.IBaseService;

import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *     desc   : base服务实现类
 * </pre>
 */
@Route(path = "/base/service")
public class BaseServiceImpl implements IBaseService {

    @Override
    public void onActivityRecover(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
        HomeServiceHelper.onActivityRecover(activity, savedInstanceState);
    }

    @Nullable
    @Override
    public String getDomain() {
        return DomainConfig.DOMAIN;
    }

    @Nullable
    @Override
    public String getEncryptKey() {
        // Uses the global application context from AppContext, not a context supplied by the
        // caller.
        return EncryptUtils.getEncryptKey(AppContext.getContext());
    }

    @Nullable
    @Override
    public String getPushIdKey() {
        // Gives an empty string when no push service is registered.
        return PushServiceHelper.getPushIdKey();
    }

    @Nullable
    @Override
    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    @Override
    public void init(Context context) {
        // 空实现
    }
}

// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): ad (business) services the plugin asks of the host.
package com.common.interactive.tool.mod;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IBusinessDelegator {
    Fragment getBusinessFragment(String searchKey, String businessId, int index);

    void businessGetAd(String businessId, int index, FetchAdDataLoadListener listener, String subAdId);

    void businessSetPassId(String passId);

    void businessSetAccountState(Context context, int state);

    void businessSetAdSetting(String adSettingMsg);
}

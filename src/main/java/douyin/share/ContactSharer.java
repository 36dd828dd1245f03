package douyin.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Builds the explicit intent that hands a contact share request to the target app and waits for
 * its result under request code 101.
 */
public class ContactSharer
{
    private Activity activity;
    private String clientKey;

    public ContactSharer(Activity activity, String clientKey)
    {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public void shareContact(String localEntryName,
                             String callName,
                             String activityMethodName,
                             ContactShareModels.ContactShareReq req)
    {
        if (TextUtils.isEmpty(callName) || req == null)
        {
            return;
        }

        if (activity == null)
        {
            return;
        }

        // Requests that fail their own check are dropped silently, so callers get no result
        // callback.
        if (!req.fGW6())
        {
            return;
        }

        Bundle bundle = new Bundle();
        req.M6CX(bundle);

        // Written after req.M6CX so this sharer's client key replaces whatever key the request
        // carried.
        bundle.putString("_aweme_open_sdk_share_contact_client_key", clientKey);

        // The caller entry is only filled in when the request has none; an empty localEntryName
        // still yields the package name followed by a dot.
        if (TextUtils.isEmpty(req.wOH2))
        {
            bundle.putString(
                    "_aweme_share_contact_caller_local_entry",
                    activity.getPackageName() + "." + localEntryName);
        }

        Bundle extra = req.fGW6_4;
        if (extra != null)
        {
            bundle.putBundle("_aweme_share_contact_params_extra", extra);
        }

        Intent intent = new Intent();
        String packageNameReq = com.bytedance.sdk.open.aweme.YSyw.fGW6.fGW6(callName, activityMethodName);

        intent.setComponent(new ComponentName(callName, packageNameReq));
        intent.putExtras(bundle);
        // Only CLEAR_TASK is set here, unlike OpenSdkSharer, which also adds NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivityForResult(intent, 101);
    }

}

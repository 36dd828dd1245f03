package douyin.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.utils.AppUtil;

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
        if (!req.checkArgs())
        {
            return;
        }

        Bundle bundle = new Bundle();
        req.toBundle(bundle);

        // Written after req.toBundle so this sharer's client key replaces whatever key the request
        // carried.
        bundle.putString("_aweme_open_sdk_share_contact_client_key", clientKey);

        // The caller entry is only filled in when the request has none; an empty localEntryName
        // still yields the package name followed by a dot.
        if (TextUtils.isEmpty(req.callerLocalEntry))
        {
            bundle.putString(
                    "_aweme_share_contact_caller_local_entry",
                    activity.getPackageName() + "." + localEntryName);
        }

        Bundle extra = req.extras;
        if (extra != null)
        {
            bundle.putBundle("_aweme_share_contact_params_extra", extra);
        }

        Intent intent = new Intent();
        String componentClassName = AppUtil.buildComponentClassName(callName, activityMethodName);

        intent.setComponent(new ComponentName(callName, componentClassName));
        intent.putExtras(bundle);
        // Only CLEAR_TASK is set here, unlike OpenSdkSharer, which also adds NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivityForResult(intent, 101);
    }

}

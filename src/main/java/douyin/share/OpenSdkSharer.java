package douyin.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.utils.AppUtil;

import douyin.share.media.OpenShareModels;

/**
 * Sends a general open-sdk share request to the target app with request code 102.
 */
public class OpenSdkSharer
{
    private Activity activity;
    private String clientKey;

    public OpenSdkSharer(Activity activity, String clientKey)
    {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public void share(String localEntryName, String callName, String activityMethodName,
                       final OpenShareModels.OpenShareReq req,
                       String openSdkName,
                       String openSdkVersion)
    {
        if (TextUtils.isEmpty(callName) || req == null)
        {
            return;
        }

        if (activity == null)
        {
            return;
        }

        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        // Client key and caller package are written after req.toBundle, so they override any values
        // the request put under the same keys.
        bundle.putString("_aweme_open_sdk_params_client_key", clientKey);
        bundle.putString("_aweme_open_sdk_params_caller_package", activity.getPackageName());

        // A local entry is only supplied when the request has none, in the form package name, dot,
        // localEntryName.
        if (TextUtils.isEmpty(req.callerLocalEntry))
        {
            bundle.putString(
                    "_aweme_open_sdk_params_caller_local_entry",
                    activity.getPackageName() + "." + localEntryName);
        }

        Bundle extra = req.extras;
        if (extra != null)
        {
            // The extra bundle goes under the shared "_bytedance_params_extra" key rather than an
            // aweme-specific one.
            bundle.putBundle("_bytedance_params_extra", extra);
        }

        // A null name or version is still written as a null entry.
        bundle.putString("_aweme_params_caller_open_sdk_name", openSdkName);
        bundle.putString("_aweme_params_caller_open_sdk_version", openSdkVersion);

        Intent intent = new Intent();
        String componentClassName = AppUtil.buildComponentClassName(callName, activityMethodName);

        intent.setComponent(new ComponentName(callName, componentClassName));
        intent.putExtras(bundle);
        // NEW_TASK combined with CLEAR_TASK starts the target in a fresh task that clears any
        // existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivityForResult(intent, 102);
    }
}

package douyin.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import douyin.share.media.ShareContactMedia;

/**
 * Request and response models for contact sharing, each writing to and reading from a Bundle under
 * fixed keys.
 */
public class ContactShareModels
{
    /**
     *	分享联系人消息
     */
    public static class ContactShareReq extends BaseReq
    {
        public String stateKey;
        public ShareContactMedia media;
        public MediaContent baseParams;
        public String clientKey;

        public ContactShareReq()
        {

        }

        public ContactShareReq(Bundle bundle)
        {
            fromBundle(bundle);
        }

        @Override
        public int getType()
        {
            // Request type 5; its response reports type 6.
            return 5;
        }

        @Override
        public void toBundle(Bundle bundle)
        {
            super.toBundle(bundle);

            bundle.putInt("_aweme_share_contact_params_type", getType());
            // This may write a null extra bundle; ContactSharer re-puts it only when it is
            // non-null.
            bundle.putBundle("_aweme_share_contact_params_extra", extras);
            bundle.putString("_aweme_share_contact_caller_package", callerPackage);
            bundle.putString("_aweme_share_contact_caller_local_entry", callerLocalEntry);
            bundle.putString("_aweme_open_sdk_share_contact_state_key", stateKey);
            bundle.putString("_aweme_open_sdk_share_contact_client_key", clientKey);

            // Base params and media merge their own keys into the same bundle, so their keys can
            // overwrite the ones written above.
            if (baseParams != null) {
                bundle.putAll(MediaContent.Builder.toBundle(baseParams));
            }
            if (media != null) {
                media.writeToBundle(bundle);
            }
        }

        @Override
        public void fromBundle(Bundle bundle)
        {
            callerPackage = bundle.getString("_aweme_share_contact_caller_package");
            extras = bundle.getBundle("_aweme_share_contact_params_extra");
            callerLocalEntry = bundle.getString("_aweme_share_contact_caller_local_entry");
            clientKey = bundle.getString("_aweme_open_sdk_share_contact_client_key");

            baseParams = MediaContent.Builder.fromBundle(bundle);
            media = ShareContactMedia.fromBundle(bundle);
            // Defaults to an empty string when the key is absent, while the response leaves state
            // null in that case.
            stateKey = bundle.getString("_aweme_open_sdk_share_contact_state_key", "");
        }
    }

    /**
     *	分享联系人消息回应
     */
    public static class ContactShareResp extends BaseResp
    {
        public ContactShareResp()
        {

        }

        public ContactShareResp(Bundle bundle)
        {
            fromBundle(bundle);
        }

        @Override
        public int getType()
        {
            return 6;
        }

        @Override
        public void toBundle(Bundle bundle)
        {
            bundle.putInt("_aweme_share_contact_params_error_code", errorCode);
            bundle.putString("_aweme_share_contact_params_error_msg", errorMsg);
            bundle.putInt("_aweme_share_contact_params_type", getType());
            bundle.putBundle("_aweme_share_contact_params_extra", extras);
            bundle.putString("_aweme_open_sdk_share_contact_state_key", state);
        }

        @Override
        public void fromBundle(Bundle bundle)
        {
            // A missing error code reads as 0.
            errorCode = bundle.getInt("_aweme_share_contact_params_error_code");
            errorMsg = bundle.getString("_aweme_share_contact_params_error_msg");
            extras = bundle.getBundle("_aweme_share_contact_params_extra");
            state = bundle.getString("_aweme_open_sdk_share_contact_state_key");
        }

        public String state;
    }

}

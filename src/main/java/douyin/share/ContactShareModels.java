package douyin.share;

import android.os.Bundle;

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
    public static class ContactShareReq extends com.bytedance.sdk.open.aweme.aq0L.fGW6.fGW6
    {
        public String stateKey;
        public ShareContactMedia media;
        public com.bytedance.sdk.open.aweme.base.wOH2_2 baseParams;
        public String clientKey;

        public ContactShareReq()
        {

        }

        public ContactShareReq(Bundle bundle)
        {
            sALb(bundle);
        }

        @Override
        public int Y5Wh()
        {
            // Request type 5; its response reports type 6.
            return 5;
        }

        @Override
        public void M6CX(Bundle bundle)
        {
            super.M6CX(bundle);

            bundle.putInt("_aweme_share_contact_params_type", Y5Wh());
            // This may write a null extra bundle; ContactSharer re-puts it only when it is
            // non-null.
            bundle.putBundle("_aweme_share_contact_params_extra", fGW6_4);
            bundle.putString("_aweme_share_contact_caller_package", sALb);
            bundle.putString("_aweme_share_contact_caller_local_entry", wOH2);
            bundle.putString("_aweme_open_sdk_share_contact_state_key", stateKey);
            bundle.putString("_aweme_open_sdk_share_contact_client_key", clientKey);

            // Base params and media merge their own keys into the same bundle, so their keys can
            // overwrite the ones written above.
            if (baseParams != null) {
                bundle.putAll(com.bytedance.sdk.open.aweme.base.wOH2_2.fGW6.sALb(baseParams));
            }
            if (media != null) {
                media.writeToBundle(bundle);
            }
        }

        @Override
        public void sALb(Bundle bundle)
        {
            sALb = bundle.getString("_aweme_share_contact_caller_package");
            fGW6_4 = bundle.getBundle("_aweme_share_contact_params_extra");
            wOH2 = bundle.getString("_aweme_share_contact_caller_local_entry");
            clientKey = bundle.getString("_aweme_open_sdk_share_contact_client_key");

            baseParams = com.bytedance.sdk.open.aweme.base.wOH2_2.fGW6.fGW6(bundle);
            media = ShareContactMedia.fromBundle(bundle);
            // Defaults to an empty string when the key is absent, while the response leaves state
            // null in that case.
            stateKey = bundle.getString("_aweme_open_sdk_share_contact_state_key", "");
        }
    }

    /**
     *	分享联系人消息回应
     */
    public static class ContactShareResp extends com.bytedance.sdk.open.aweme.aq0L.fGW6.sALb
    {
        public ContactShareResp()
        {

        }

        public ContactShareResp(Bundle bundle)
        {
            sALb(bundle);
        }

        @Override
        public int aq0L()
        {
            return 6;
        }

        @Override
        public void Y5Wh(Bundle bundle)
        {
            bundle.putInt("_aweme_share_contact_params_error_code", fGW6);
            bundle.putString("_aweme_share_contact_params_error_msg", sALb);
            bundle.putInt("_aweme_share_contact_params_type", aq0L());
            bundle.putBundle("_aweme_share_contact_params_extra", aq0L);
            bundle.putString("_aweme_open_sdk_share_contact_state_key", state);
        }

        @Override
        public void sALb(Bundle bundle)
        {
            // A missing error code reads as 0.
            fGW6 = bundle.getInt("_aweme_share_contact_params_error_code");
            sALb = bundle.getString("_aweme_share_contact_params_error_msg");
            aq0L = bundle.getBundle("_aweme_share_contact_params_extra");
            state = bundle.getString("_aweme_open_sdk_share_contact_state_key");
        }

        public String state;
    }

}

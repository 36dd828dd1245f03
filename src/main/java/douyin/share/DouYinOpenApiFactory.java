package douyin.share;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.AuthImpl;
import com.bytedance.sdk.open.aweme.share.ShareImpl;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import douyin.share.impl.DouYinOpenApiImpl;

public class DouYinOpenApiFactory
{
    private static douyin.share.ClientConfig config;

    /**
     * 校验并保存配置，config 为空或 clientKey 为空时返回 false
     */
    public static boolean setConfig(douyin.share.ClientConfig config)
    {
        // A rejected config leaves any earlier saved config in place.
        if (config == null || TextUtils.isEmpty(config.clientKey))
        {
            return false;
        }

        // Stored in a static field, so one config is shared by every later createApi call.
        DouYinOpenApiFactory.config = config;
        return true;
    }

    /**
     * 根据已保存的配置创建 DouYinOpenApi，未设置配置时返回 null
     */
    public static DouYinOpenApi createApi(Activity activity)
    {
        if (config != null)
        {
            // Every sender gets the same activity and client key, captured when the api is
            // created.
            ShareImpl shareSender =
                    new ShareImpl(activity, config.clientKey);

            AuthImpl authSender =
                    new AuthImpl(activity, config.clientKey);

            ContactSharer contactSharer =
                    new ContactSharer(activity, config.clientKey);

            OpenSdkSharer openSdkSharer =
                    new OpenSdkSharer(activity, config.clientKey);

            return new DouYinOpenApiImpl(activity, shareSender, authSender, contactSharer, openSdkSharer);
        }

        return null;
    }
}

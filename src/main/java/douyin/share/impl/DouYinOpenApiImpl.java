package douyin.share.impl;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.AuthImpl;
import com.bytedance.sdk.open.aweme.share.ShareImpl;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import douyin.share.ContactSharer;
import douyin.share.OpenSdkSharer;

/**
 * The api DouYinOpenApiFactory hands out: the calling Activity with its share and auth senders and the two sharers,
 * all built for one client key.
 */
public class DouYinOpenApiImpl implements DouYinOpenApi
{
    private final Activity activity;
    private final ShareImpl shareSender;
    private final AuthImpl authSender;
    private final ContactSharer contactSharer;
    private final OpenSdkSharer openSdkSharer;

    /**
     * Keeps what it is given without null checks. All fields are final, so an instance stays tied
     * to one Activity and its senders.
     */
    public DouYinOpenApiImpl(Activity activity, ShareImpl shareSender,
                             AuthImpl authSender,
                             ContactSharer contactSharer, OpenSdkSharer openSdkSharer)
    {
        this.activity = activity;
        this.shareSender = shareSender;
        this.authSender = authSender;
        this.contactSharer = contactSharer;
        this.openSdkSharer = openSdkSharer;
    }
}

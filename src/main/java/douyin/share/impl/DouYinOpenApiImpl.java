package douyin.share.impl;

import android.app.Activity;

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
    private final com.bytedance.sdk.open.aweme.sALb.fGW6 shareSender;
    private final com.bytedance.sdk.open.aweme.wOH2.aq0L authSender;
    private final ContactSharer contactSharer;
    private final OpenSdkSharer openSdkSharer;

    public DouYinOpenApiImpl(Activity activity, com.bytedance.sdk.open.aweme.sALb.fGW6 shareSender,
                             com.bytedance.sdk.open.aweme.wOH2.aq0L authSender,
                             ContactSharer contactSharer, OpenSdkSharer openSdkSharer)
    {
        this.activity = activity;
        this.shareSender = shareSender;
        this.authSender = authSender;
        this.contactSharer = contactSharer;
        this.openSdkSharer = openSdkSharer;
    }
}

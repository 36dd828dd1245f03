package douyin.share.media;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;

/**
 * Request model for a general open-sdk share; the caller entry and extras it carries come from the base request.
 */
public class OpenShareModels
{
    /**
     * Only getType is overridden; every other field of the request comes from BaseReq.
     */
    public static class OpenShareReq extends BaseReq
    {
        @Override
        public int getType()
        {
            // General share, set apart from the contact share (type 5).
            return 3;
        }
    }
}

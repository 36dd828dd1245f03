package douyin.share.media;

/**
 * Request model for a general open-sdk share; the caller entry and extras it carries come from the base request.
 */
public class OpenShareModels
{
    public static class OpenShareReq extends com.bytedance.sdk.open.aweme.aq0L.fGW6.fGW6
    {
        @Override
        public int Y5Wh()
        {
            // General share, set apart from the contact share (type 5).
            return 3;
        }
    }
}

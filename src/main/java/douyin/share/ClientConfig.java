package douyin.share;

/**
 * Holds the client key that DouYinOpenApiFactory passes to every sender it builds.
 */
public class ClientConfig
{
    public String clientKey;

    /**
     * 初始化DouYinOpenApiFactory必填的抖音分发平台给开发者的配置信息
     */
    public ClientConfig(String key)
    {
        this.clientKey = key;
    }
}

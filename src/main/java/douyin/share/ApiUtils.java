package douyin.share;

/**
 * Holds no members and cannot be instantiated.
 */
public final class ApiUtils
{
    private ApiUtils()
    {
    }
}

// Stand-in for the Douyin open SDK (not served by any registry): the api type that DouYinOpenApiFactory returns.
package com.bytedance.sdk.open.douyin.api;

public interface DouYinOpenApi {
}

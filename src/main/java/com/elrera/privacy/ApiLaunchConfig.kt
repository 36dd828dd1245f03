package com.elrera.privacy

import com.elrera.privacy.bean.PrivacyEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The launch config (privacy, ads, A/B and app settings) of the config server; its address is ApiClient's.
 */
interface ApiLaunchConfig {
    /**
     * A relative path, resolved against the Retrofit base URL; the argument is sent as the
     * permissionConfig query value.
     */
    @GET("api/commonConfig")
    fun getPermissionConfig(@Query("permissionConfig") permissionConfig: Int): Observable<PrivacyEntity>
}

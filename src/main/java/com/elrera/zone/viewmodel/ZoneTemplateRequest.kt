package com.elrera.zone.viewmodel

import com.elrera.zone.bean.ZoneTemplateEntity
import com.mellaro.absservice.http.ApiClient
import com.mellaro.absservice.http.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Recommended templates from the template server (ApiClient's address).
 */
object ZoneTemplateRequest {

    interface Api {
        @GET("api/template/recommend")
        fun getTemplateList(@Query("size") size: Int): Observable<BaseResponse<List<ZoneTemplateEntity>>>
    }

    /** Answers on the main thread: the templates, or an empty list on any error. */
    @JvmStatic
    fun requestTemplateList(size: Int, callback: (MutableList<Any>) -> Unit) {
        // Network work runs on io, the callback on main. A missing data field becomes an empty
        // list. Because an error also gives an empty list, the caller cannot tell a failure from
        // no templates.
        ApiClient.getInstance().create(Api::class.java).getTemplateList(size)
            .map { it.data ?: emptyList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it.toMutableList()) }, { callback(mutableListOf()) })
    }
}

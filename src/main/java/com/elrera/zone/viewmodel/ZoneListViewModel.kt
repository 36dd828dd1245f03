package com.elrera.zone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elrera.zone.bean.BaseZoneEntity

/**
 * A zone list screen's data: dataList is the latest page from the source (bound to the list), dataAdapter tells
 * whether that page answers a refresh (1) or a load-more (1); list and empty carry what the screen shows.
 */
class ZoneListViewModel : ViewModel() {
    var dataList: MutableList<out BaseZoneEntity>? = null
    var dataAdapter: DataAdapter? = DataAdapter()
    val list = MutableLiveData<List<BaseZoneEntity>>()
    val empty = MutableLiveData<Boolean>()
    val loaded = MutableLiveData<Boolean>()

    /** A refresh or load-more page arrived: the shown list becomes it. */
    fun refreshList(items: List<BaseZoneEntity>) {
        // A copy, so later changes to the caller's list do not reach the observers.
        list.value = items.toList()
        empty.value = items.isEmpty()
    }

    /**
     * Callable from any thread. postValue delivers on the main thread, and only the last posted
     * value when several arrive before it runs.
     */
    fun postList(items: List<BaseZoneEntity>, isEmpty: Boolean) {
        list.postValue(items.toList())
        empty.postValue(isEmpty)
    }

    /** Loading ended: the refresh and load-more states go back to idle. */
    fun notifyLoaded() {
        // Both states are reset together, even when only one of them was loading.
        dataAdapter?.refreshState = 0
        dataAdapter?.loadMoreState = 0
        // Posted, so this is safe off the main thread; observers see true on the main thread.
        loaded.postValue(true)
    }

    /** 0 idle, 1 loading, 2 loaded (refreshState), for the pull-to-refresh and the load-more of the list. */
    class DataAdapter {
        var refreshState = 0
        var loadMoreState = 0
    }
}

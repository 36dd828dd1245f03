/*
 * Data binding adapters that turn zone entity fields into view state. Images load through
 * GlideUtil, short text fields switch their own visibility, and durations are formatted as minutes
 * and seconds. bindRecyclerData is the entry point for the list. On its first non-empty data it
 * attaches the adapter and decoration, then picks a refresh, load-more or plain post path from the
 * view model's dataAdapter states. Empty or null data goes to updateList, which always calls
 * notifyLoaded. The adapters hold no state of their own; all list state lives in ZoneListAdapter
 * and ZoneListViewModel.
 */
package com.elrera.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.light2345.commonlib.AppContext
import com.light2345.commonlib.utils.DensityUtil
import com.mellaro.baseservice.statistics.StatisticsUtil
import com.mellaro.baseservice.utils.GlideUtil
import com.elrera.news.R
import com.elrera.zone.ZoneItemDecoration
import com.elrera.zone.ZoneListAdapter
import com.elrera.zone.bean.BaseZoneEntity
import com.elrera.zone.bean.ZoneTemplateEntity
import com.elrera.zone.viewmodel.ZoneListViewModel

/**
 * 数据绑定适配器方法
 */
object BindingAdapters {

    @JvmStatic
    @BindingAdapter("loadCover")
    fun bindCover(
        imageView: AppCompatImageView,
        entity: BaseZoneEntity?
    ) {
        // A null entity leaves the image view as it is, and no request is started.
        entity?.let {

            // Every branch below uses this one listener, so a failure is reported whichever URL
            // was tried.
            val listener = object : RequestListener<Any> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Any>?,
                    isFirstResource: Boolean
                ): Boolean {
                    val map = HashMap<String, String?>()
                    // The report always records previewPic as the url, even when the failed
                    // request was for dynamicCoverLink; a missing previewPic is written as the
                    // literal text "null".
                    map["url"] = entity.previewPic ?: "null"
                    map["error"] = e?.message
                    StatisticsUtil.reportUmengEventWithMap(AppContext.getContext(), "loadCoverFail", map)
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Any?,
                    model: Any?,
                    target: Target<Any>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide to set the loaded resource on the view as
                    // usual.
                    return false
                }

            }
            // Only coverLinkType 2 may use dynamicCoverLink. Every other type, and type 2 without
            // a dynamic link, loads previewPic with the default options.
            when (entity.coverLinkType) {
                2 -> {
                    if (!entity.dynamicCoverLink.isNullOrEmpty()) {
                        // When previewColor is present it is passed along with the dynamic link;
                        // otherwise the loader that takes only the listener is used.
                        if (!entity.previewColor.isNullOrEmpty()) {
                            GlideUtil.loadWithPlaceholder(
                                imageView.context, entity.dynamicCoverLink,
                                entity.previewColor, imageView, listener
                            )
                        } else {
                            GlideUtil.loadUrlWithListenerDefault(
                                imageView.context,
                                entity.dynamicCoverLink,
                                imageView,
                                listener
                            )
                        }
                    } else {
                        GlideUtil.loadUrlWithOptionsAndListener(
                            imageView.context, entity.previewPic,
                            imageView, GlideUtil.defaultOptions(), listener
                        )
                    }
                }
                else -> {
                    GlideUtil.loadUrlWithOptionsAndListener(
                        imageView.context, entity.previewPic, imageView,
                        GlideUtil.defaultOptions(), listener
                    )
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("loadCommonImage")
    fun bindCommonImage(
        imageView: AppCompatImageView,
        entity: String?
    ) {
        // Null or empty clears the drawable, so a reused view does not keep showing the previous
        // image.
        if (entity.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
        } else {
            // URLs ending in ".webp" (the check is case-sensitive) skip the current-drawable check
            // and use the plain default loader.
            if (entity.endsWith(".webp")) {
                GlideUtil.loadUrlDefault(imageView.context, entity, imageView)
            } else {
                // If the view already shows a drawable, it is handed to
                // loadWithPlaceholderDrawable. With no drawable, the default-options loader runs
                // instead.
                imageView.drawable?.let {
                    GlideUtil.loadWithPlaceholderDrawable(imageView.context, imageView, entity, it)
                } ?: GlideUtil.loadUrlWithDefaultOptions(imageView.context, entity, imageView)
            }
        }
    }

    /**
     * Because requireAll is true, data binding calls this only when all three attributes are bound
     * in the layout.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["bindAdapter", "bindData", "bindStatus"],
        requireAll = true
    )
    fun bindRecyclerData(
        recyclerView: RecyclerView,
        zoneListAdapter: ZoneListAdapter,
        entityList: MutableList<out BaseZoneEntity>?,
        viewModel: ZoneListViewModel
    ) {
        // Null data reaches updateList with error set to true, and an empty list with error set to
        // false.
        entityList?.let { item ->

            if (entityList.isNotEmpty()) {
                // The adapter and item decoration are installed only while the RecyclerView has no
                // adapter, so rebinding does not stack another decoration each time.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = zoneListAdapter
                    zoneListAdapter.attachRecyclerView(recyclerView)
                    recyclerView.addItemDecoration(
                        ZoneItemDecoration(
                            DensityUtil.dipToPx(AppContext.getContext(), 6F),
                            2
                        )
                    )
                }
                // In refresh state 1, binding is deferred through recyclerView.post, so it runs on
                // a later main-thread message rather than inside this binding call. Load-more
                // state 1 binds at once. Both pass true to bindItems and call refreshList; any
                // other state binds with false and uses postList.
                if (viewModel.dataAdapter?.refreshState == 1) {

                    recyclerView.post {
                        zoneListAdapter.bindItems(viewModel, item, true)
                        viewModel.refreshList(item)
                    }
                } else if (viewModel.dataAdapter?.loadMoreState == 1) {
                    zoneListAdapter.bindItems(viewModel, item, true)
                    viewModel.refreshList(item)
                } else {
                    zoneListAdapter.bindItems(viewModel, item, false)
                    viewModel.postList(item, false)
                }
            } else {
                updateList(false, zoneListAdapter, viewModel)
            }
        } ?: run {
            updateList(true, zoneListAdapter, viewModel)
        }
    }

    /**
     * Handles an empty or missing list. In refresh state 2 the adapter's items are left untouched
     * and only the footer changes: a null list (error true) shows the no-more-data message and an
     * empty list hides the footer. The view model then gets an empty list with false. In any other
     * state the adapter is cleared through submitList and the empty list is posted with true.
     */
    @JvmStatic
    fun updateList(
        error: Boolean,
        zoneListAdapter: ZoneListAdapter, viewModel: ZoneListViewModel
    ) {
        val list = ArrayList<BaseZoneEntity>()

        if (viewModel.dataAdapter?.refreshState == 2) {
            if (error) {
                zoneListAdapter.showFooterMessage(
                    AppContext.getContext().getString(R.string.zone_no_more_data)
                )
            } else {
                zoneListAdapter.hideFooter()
            }
            viewModel.postList(list, false)
        } else {
            zoneListAdapter.submitList(list)
            viewModel.postList(list, true)
        }
        // This call sits outside both branches, so notifyLoaded runs once for every empty or null
        // delivery.
        viewModel.notifyLoaded()
    }

    @JvmStatic
    @BindingAdapter("loadCount")
    fun bindCount(
        textView: AppCompatTextView,
        count: String?
    ) {
        // GONE removes the counter's space entirely when there is no count.
        if (count.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = count
        }
    }

    @JvmStatic
    @BindingAdapter("bindUserProfile")
    fun bindUserProfile(imageView: AppCompatImageView, userProfile: String?) {

        // Null or empty leaves the image unchanged, so a reused view keeps its previous image.
        if (!userProfile.isNullOrEmpty()) {
            GlideUtil.loadUrlWithCircle(imageView.context, userProfile, imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("bindTag")
    fun bindTag(textView: AppCompatTextView, entity: ZoneTemplateEntity?) {
        // cornerLabel drives both the text and the visibility; a null entity hides the tag just as
        // an empty label does.
        val tag: CharSequence? = entity?.cornerLabel
        if (tag.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = tag
        }
    }

    @JvmStatic
    @BindingAdapter("bindLikeIcon")
    fun bindLikeIcon(imageView: LottieAnimationView, isLike: Boolean) {
        // Sets a static mipmap image chosen by isLike instead of playing an animation.
        imageView.setImageResource(if (isLike) R.mipmap.zone_like_view else R.mipmap.zone_unlike_view)
    }

    /**
     * Pads 0 to 9 with a leading zero; 10 and above, and negative numbers, are returned unchanged.
     */
    private fun formatTwoDigits(i: Int): String {
        return if (i in 0..9) "0$i" else "$i"
    }

    @JvmStatic
    @BindingAdapter("bindDetailText")
    fun bindDetailText(textView: AppCompatTextView, entity: String?) {
        if (entity.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = entity
            textView.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter("bindDuration")
    fun bindDuration(textView: AppCompatTextView, duration: Int?) {
        duration?.let {
            // The % 3600 drops whole hours. For 3725 seconds, 3725 % 3600 = 125, which gives min 2
            // and sec 5 and the text "时长 02:05".
            val min = (it % 3600 / 60)
            val sec = (it % 3600 % 60)
            textView.text = "时长 ${formatTwoDigits(min)}:${formatTwoDigits(sec)}"
            textView.visibility = View.VISIBLE
        } ?: run {
            // INVISIBLE rather than GONE keeps the duration's space in the layout when the value
            // is unknown.
            textView.visibility = View.INVISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter("bindNickname")
    fun bindNickname(textView: AppCompatTextView, entity: String?) {
        if (entity.isNullOrEmpty()) {
            // Also INVISIBLE, so a missing nickname does not shift the neighbouring views.
            textView.visibility = View.INVISIBLE
        } else {
            textView.text = "@$entity"
            textView.visibility = View.VISIBLE
        }
    }
}

/*
 * Shows a fixed row of media slots in a RecyclerView and tracks the cursor slot that the next
 * picked media fills. selectMedia writes into the cursor slot and moves the cursor to the next
 * empty slot, either at once or later in finishSelectAnim when a select animation runs. Removing
 * media goes through clearItem, which can compact later slots, tells IAdapterLifeCircle when a
 * path leaves the list entirely, and reports delMedia. IAdapterLifeCircle also supplies view
 * holders and tip dialogs, and most mutators redraw every slot.
 */
package com.mellaro.media.adapter

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.light2345.commonlib.AppContext
import com.mellaro.analytics.ToastUtil
import com.mellaro.media.picker.BottomMenuViewHolder
import com.shixing.sxve.ui.model.ReplaceData
import com.shixing.sxve.ui.util.filledCount
import com.shixing.sxve.ui.util.allFilled
import com.shixing.sxve.ui.util.containsPath

/**
 * 底部编辑界面，当前选择状态
 *
 */
class SelectMenuAdapter(private val mLocalTemplateType: Int,
                        private val mLimitMediaCount: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one entry per slot, and a slot counts as empty when TextUtils.isEmpty(path) holds.
     */
    private val mData = ArrayList<ReplaceData>()

    /**
     * updateCurrentSelectPosition moves this cursor to the first empty slot at or after a start
     * index, or to the last slot when none is empty.
     */
    @JvmField
    var mCurrentSelectPosition = 0

    /**
     * Holds the slot with a pending select animation, or -1; selectMedia sets it when hasSelAnim
     * is true and finishSelectAnim clears it.
     */
    @JvmField
    var mSelAnimPosition = -1

    /**
     * Set only on the template type 1 path of selectMedia, to the slot that call fills.
     */
    @JvmField
    var mLastSelectPosition = -1

    private var mEditable = true

    private var adapterLifeCircle: IAdapterLifeCircle? = null

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * onItemClicked fires for filled, selectable slots, delMedia after each clearItem, and
     * doSelectAnim on each bind of the pending animation slot.
     */
    interface OnItemClickListener {
        fun onItemClicked(position: Int)
        fun delMedia(position: Int)
        fun doSelectAnim(selView: View)
    }

    /**
     * 根据path删除媒体资源
     *
     * @param path
     */
    private fun deleteByPath(path: String?) {
        // Only selectMedia calls this, after it has found a slot with this path, so index refers
        // to an existing slot.
        val index = getMediaList().indexOfFirst { TextUtils.equals(path, it.path) }
        clearItem(index)
        // The cursor restarts from slot 0, so the first gap becomes the next slot to fill.
        updateCurrentSelectPosition(0)
        notifyDataSetChanged()
    }

    /**
     * Example: paths [a, empty, b] with startIndex 0 set the cursor to 1, while [a, b, c] recurses
     * to 2 and stops at the last slot. An empty list returns at once and leaves the cursor
     * unchanged.
     */
    private fun updateCurrentSelectPosition(startIndex: Int) {
        if (startIndex > mData.size - 1) {
            return
        }
        if (mCurrentSelectPosition > mData.size - 1){
            return
        }
        if (TextUtils.isEmpty(mData[startIndex].path)) {
            mCurrentSelectPosition = startIndex
            return
        }
        if (mData.size - 1 == startIndex) {
            mCurrentSelectPosition = startIndex
            return
        }
        updateCurrentSelectPosition(startIndex + 1)
    }

    private fun clearItem(position: Int) {
        var i = position
        if (i >= mData.size) {
            return
        }

        // The removed path is kept before the slot is cleared, so it can be checked against the
        // remaining slots below.
        val cancelMediaPath = mData[i].path
        mData[i].delSelected()
        // For template type 9999, each following filled slot's path and isImage move one step left
        // until an empty slot or the end; mute and startTime do not move. Example: clearing slot 0
        // of [a, b, c, empty] gives [b, c, cleared, empty].
        if (mLocalTemplateType == 9999) {
            while (i + 1 < mData.size && !TextUtils.isEmpty(mData[i + 1].path)) {
                mData[i].path = mData[i + 1].path
                mData[i].isImage = mData[i + 1].isImage
                mData[i + 1].delSelected()
                i++
            }
        }
        // cancelSelectMedia is sent only when no other slot still holds the path, so a duplicate
        // keeps the media selected.
        if (!TextUtils.isEmpty(cancelMediaPath)) {
            if (!mData.containsPath(cancelMediaPath!!)) {
                adapterLifeCircle?.cancelSelectMedia(cancelMediaPath)
            }
        }
        onItemClickListener?.delMedia(position)
    }

    fun getSelectedCount(): Int {
        return mData.filledCount()
    }

    fun finishSelectAnim() {
        // Only a valid pending slot triggers the cursor advance that selectMedia deferred; the
        // marker returns to -1 either way.
        if (mSelAnimPosition >= 0 && mSelAnimPosition < mData.size) {
            if (mCurrentSelectPosition < mData.size - 1) {
                updateCurrentSelectPosition(mCurrentSelectPosition + 1)
            }
            mSelAnimPosition = -1
            notifyDataSetChanged()
        } else {
            mSelAnimPosition = -1
        }
    }

    fun moveToNextPosition(){
        // Steps one slot without skipping filled ones and stops at the last slot; it redraws even
        // when the cursor did not move.
        if (mCurrentSelectPosition < mData.size - 1) {
            mCurrentSelectPosition ++
        }

        notifyDataSetChanged()
    }

    fun replaceItem(shotVideoInfo: ReplaceData?, position: Int) {
        if (shotVideoInfo == null) {
            return
        }
        if (position < 0 || position >= mData.size) {
            return
        }

        // The whole ReplaceData object is swapped in, not just its path.
        mData[position] = shotVideoInfo
        notifyDataSetChanged()
    }

    fun setAdapterLifeCircle(adapterLifeCircle: IAdapterLifeCircle?) {
        this.adapterLifeCircle = adapterLifeCircle
    }

    fun clearCurrentPath() {
        // Only path is cleared; no listener or cancelSelectMedia call is made, and the cursor
        // stays put.
        mData[mCurrentSelectPosition].path = null
        notifyDataSetChanged()
    }

    fun isFull(): Boolean {
        return mData.allFilled()
    }

    fun getMediaList(): ArrayList<ReplaceData> {
        // Returns the backing list itself, so changes made through it are not followed by
        // notifyDataSetChanged.
        return mData
    }

    fun setData(data: ArrayList<ReplaceData>) {
        // The list is copied, but the ReplaceData objects stay shared with the caller.
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun setCurrentSelectPosition(mIndex: Int) {
        mCurrentSelectPosition = normalizeIndex(mIndex)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun getNonEmptyItems(): List<ReplaceData> {
        val mediaList = ArrayList<ReplaceData>()
        for (replaceData in mData) {
            if (!TextUtils.isEmpty(replaceData.path)) {
                mediaList.add(replaceData)
            }
        }
        return mediaList
    }

    fun updateItem(mPointTemplatePosition: Int, path: String?, mute: Boolean, startTime: Float) {
        // Writes in place without notifyDataSetChanged, so the change shows on the next redraw.
        if (mPointTemplatePosition < mData.size) {
            val data = mData[mPointTemplatePosition]
            data.path = path
            data.mute = mute
            data.startTime = startTime
        }
    }

    /**
     * Returns true only when the path was written into the cursor slot. For template types other
     * than 1, a path already in the list acts as a toggle. With isSelected set, its slot is
     * removed, and otherwise nothing is added.
     */
    fun selectMedia(
        path: String?,
        isImage: Boolean,
        isSelected: Boolean,
        hasSelAnim: Boolean
    ): Boolean {
        val application: Application = AppContext.getApplication()
        if (mData.isEmpty()){
            return false
        }

        // A slot is full when the cursor is past the list, at or beyond mLimitMediaCount, or
        // already holds a path. Example: with a limit of 3 and the cursor at 3, it is full even if
        // slot 3 is empty.
        val positionFull =
                mCurrentSelectPosition >= mData.size
                        || (mCurrentSelectPosition >= mLimitMediaCount
                        || !TextUtils.isEmpty(mData[mCurrentSelectPosition].path))

        if (mLocalTemplateType == 1) {
            if (positionFull) {
                adapterLifeCircle?.showTipsDialog(
                    application.getString(
                        com.zone.ve.R.string.select_full_media,
                        mLimitMediaCount
                    )
                )
                return false
            }
            mLastSelectPosition = mCurrentSelectPosition
        } else {
            // The full check applies only to a new pick; a deselect request goes straight on to
            // the duplicate search.
            if (!isSelected) {
                if (positionFull) {
                    adapterLifeCircle?.showTipsDialog(
                        application.getString(
                            com.zone.ve.R.string.select_full_media, mLimitMediaCount
                        )
                    )
                    return false
                }
            }
            for (replaceData in mData) {
                if (TextUtils.equals(replaceData.path, path)) {
                    if (isSelected) {
                        deleteByPath(path)
                    } else {
                        ToastUtil.showToast(application, "")
                    }
                    return false
                }
            }
        }

        val data = mData[mCurrentSelectPosition]
        data.path = path
        data.isImage = isImage
        // With an animation, the cursor stays on this slot until finishSelectAnim advances it;
        // without one, it moves now to the next empty slot.
        if (hasSelAnim) {
            mSelAnimPosition = mCurrentSelectPosition
        }
        if (!hasSelAnim &&  mCurrentSelectPosition < mData.size - 1) {
            updateCurrentSelectPosition(mCurrentSelectPosition + 1)
        }
        notifyDataSetChanged()
        return true
    }

    fun indexOfPath(path: String?): Int {
        for (i in mData.indices) {
            // TextUtils.equals matches two nulls, so a null path finds the first slot whose path
            // is null.
            if (TextUtils.equals(mData[i].path, path)) {
                return i
            }
        }
        return -1
    }

    fun getItem(position: Int): ReplaceData? {
        return if (position < 0 || position >= mData.size) {
            null
        } else mData[position]
    }

    fun updateSelectPosition(curPosition: Int) {
        if (curPosition != mCurrentSelectPosition) {
            mCurrentSelectPosition = curPosition
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bottomViewHolder: BottomMenuViewHolder? = viewHolder as? BottomMenuViewHolder
        // A holder marked not recyclable is not reused by RecyclerView for another position.
        viewHolder.setIsRecyclable(false)

        var isSelAnimPos = false
        if (mSelAnimPosition >= 0 && mSelAnimPosition < mData.size) {
            isSelAnimPos = mSelAnimPosition == position
        }
        val data = mData[position]
        bottomViewHolder?.bind(data, mCurrentSelectPosition == position, isSelAnimPos)
        if (bottomViewHolder != null && bottomViewHolder.itemView != null) {
            bottomViewHolder.itemView.setOnClickListener { view ->
                bottomViewHolder.onClick(view)
                // position is captured at bind time and the list may have shrunk since, so it is
                // checked against the current count before indexing.
                if (position >= itemCount) {
                    return@setOnClickListener
                }
                val path: String = mData[position].path ?: return@setOnClickListener
                if (!TextUtils.isEmpty(path) && bottomViewHolder.canSelect()) {
                    onItemClickListener?.onItemClicked(position)
                }
            }
        }

        if (bottomViewHolder != null && bottomViewHolder.deleteView != null) {
            bottomViewHolder.deleteView?.setOnClickListener {
                // Same sequence as deleteByPath: clear the slot, move the cursor to the first
                // empty slot from 0, then redraw.
                clearItem(position)
                updateCurrentSelectPosition(0)
                notifyDataSetChanged()
            }
        }
        // This fires on every bind of the pending slot until finishSelectAnim resets
        // mSelAnimPosition.
        if (isSelAnimPos && onItemClickListener != null) {
            // 是否播放动画
            if (bottomViewHolder != null && bottomViewHolder.itemView != null) {
                onItemClickListener?.doSelectAnim(bottomViewHolder.itemView as View)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // setAdapterLifeCircle must be called before the RecyclerView requests holders, or the !!
        // throws.
        return adapterLifeCircle!!.onCreateViewHolder(viewGroup, viewType)
    }

    fun setEditable(isEditable: Boolean) {
        mEditable = isEditable
        // Turning editing off moves the cursor back to slot 0 without a redraw.
        if (!isEditable) {
            mCurrentSelectPosition = 0
        }
    }

    private fun normalizeIndex(index: Int): Int {
        return index
    }

    fun onPositionChanged(position: Int) {
    }

}

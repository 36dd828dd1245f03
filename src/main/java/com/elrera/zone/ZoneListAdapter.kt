package com.elrera.zone

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrera.news.BR
import com.elrera.news.R
import com.elrera.zone.bean.BaseZoneEntity
import com.elrera.zone.bean.ZoneBannerEntity
import com.elrera.zone.viewmodel.ZoneListViewModel

/**
 * The zone grid: templates (zone_short_video_item) and banners (zone_banner_item, full width) through their
 * bindings, and a footer line (loading/no more) when one is set.
 */
class ZoneListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The entities only; the footer is not stored here and always sits after the last item.
     */
    private val items = ArrayList<BaseZoneEntity>()
    private var footerMessage: String? = null

    fun attachRecyclerView(recyclerView: RecyclerView) {
        // Two columns: a template takes one, while banners and the footer take the whole row.
        val manager = GridLayoutManager(recyclerView.context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // getItemViewType answers the footer position as well, so the footer also spans both
            // columns.
            override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == TYPE_TEMPLATE) 1 else 2
        }
        recyclerView.layoutManager = manager
    }

    /** append false replaces the items (a refresh); true adds a page. */
    fun bindItems(viewModel: ZoneListViewModel, list: List<BaseZoneEntity>, append: Boolean) {
        // A refresh drops the old items before the new page is added.
        if (!append) items.clear()
        items.addAll(list)
        // Any new data hides the footer; call showFooterMessage again after binding.
        footerMessage = null
        notifyDataSetChanged()
    }

    /**
     * Same as bindItems with append false.
     */
    fun submitList(list: List<BaseZoneEntity>) {
        items.clear()
        items.addAll(list)
        footerMessage = null
        notifyDataSetChanged()
    }

    fun showFooterMessage(message: String) {
        footerMessage = message
        notifyDataSetChanged()
    }

    fun hideFooter() {
        footerMessage = null
        notifyDataSetChanged()
    }

    /**
     * The footer adds one row only while a message is set.
     */
    override fun getItemCount(): Int = items.size + if (footerMessage != null) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        // Positions past the items belong to the footer.
        position >= items.size -> TYPE_FOOTER
        items[position] is ZoneBannerEntity -> TYPE_BANNER
        else -> TYPE_TEMPLATE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            val text = TextView(parent.context)
            text.gravity = Gravity.CENTER
            // A bare TextView holder; onBindViewHolder casts itemView back to TextView.
            return object : RecyclerView.ViewHolder(text) {}
        }
        val layout = if (viewType == TYPE_BANNER) R.layout.zone_banner_item else R.layout.zone_short_video_item
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BindingHolder) {
            // Both item layouts must declare the variable zoneItem. Without it setVariable returns
            // false and nothing binds.
            holder.binding.setVariable(BR.zoneItem, items[position])
            // Binds now rather than on the next frame, so a recycled cell does not briefly show
            // its previous item.
            holder.binding.executePendingBindings()
        } else {
            (holder.itemView as TextView).text = footerMessage
        }
    }

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TYPE_TEMPLATE = 0
        const val TYPE_BANNER = 1
        const val TYPE_FOOTER = 2
    }
}

package net.evvotec.sip.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list with fixed rows around its content: header items first (in the order added), then the
 * content rows the subclass supplies, then an optional footer. Header and footer rows take
 * negative view types, so content view types must not be negative.
 */
abstract class BaseHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A fixed row: builds its own holder and binds it. */
    abstract class HeaderItem {
        abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

        open fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        }
    }

    /** A fixed row that only shows the layout [layoutRes]. */
    open class SimpleHeaderListItem(@LayoutRes private val layoutRes: Int) : HeaderItem() {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}
    }

    private val headers = ArrayList<HeaderItem>()

    /** The first header; setting it replaces all headers. */
    var header: HeaderItem?
        get() = headers.firstOrNull()
        set(value) {
            headers.clear()
            value?.let { headers.add(it) }
        }

    var footer: HeaderItem? = null

    val headersCount: Int
        get() = headers.size

    fun addHeaderItem(item: HeaderItem) {
        headers.add(item)
        notifyDataSetChanged()
    }

    abstract fun getContentItemCount(): Int

    open fun getContentItemViewType(position: Int): Int = 0

    abstract fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /** [position] counts content rows only. */
    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    override fun getItemCount() = headers.size + getContentItemCount() + if (footer != null) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> HEADER_VIEW_TYPE + position
        position - headers.size < getContentItemCount() -> getContentItemViewType(position - headers.size)
        else -> FOOTER_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        viewType == FOOTER_VIEW_TYPE -> footer!!.createViewHolder(parent)
        viewType < 0 -> headers[viewType - HEADER_VIEW_TYPE].createViewHolder(parent)
        else -> onCreateContentViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            position < headers.size -> headers[position].bindViewHolder(holder)
            position - headers.size < getContentItemCount() -> onBindContentViewHolder(holder, position - headers.size)
            else -> footer?.bindViewHolder(holder)
        }
    }

    companion object {
        private const val FOOTER_VIEW_TYPE = -1
        private const val HEADER_VIEW_TYPE = -1000
    }
}

package net.evvotec.sip.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import net.intermedia.mobile_callscape.R

/**
 * A list whose data rows follow a few fixed header rows. Subclasses see data positions only
 * (0 is the first data row); the headers (header, then the added items) show while showHeader is
 * true, and the footer, when set, follows the data rows.
 */
abstract class BaseHeaderAdapter<VH : RecyclerView.ViewHolder>(
    protected val mvpDelegate: MvpDelegate<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One header row: makes its holder and fills it. */
    abstract class HeaderItem {
        abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

        open fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {}
    }

    /** A header row that is just the given layout. */
    open class SimpleHeaderListItem(@LayoutRes private val layoutRes: Int) : HeaderItem() {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            ) {}
    }

    private val headerItems = ArrayList<HeaderItem>()

    var header: HeaderItem? = null

    var footer: HeaderItem? = null

    private val headers get() = if (showHeader) listOfNotNull(header) + headerItems else emptyList()

    /** Every header and footer row; its index gives the row's view type. */
    private val extraItems get() = listOfNotNull(header) + headerItems + listOfNotNull(footer)

    var showHeader = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val headerCount get() = headers.size

    private fun extraAt(position: Int): HeaderItem? = when {
        position < headerCount -> headers[position]
        position >= headerCount + getDataItemCount() -> footer
        else -> null
    }

    fun addHeaderItem(item: HeaderItem) {
        headerItems.add(item)
        if (showHeader) notifyItemInserted(headerCount - 1)
    }

    abstract fun getDataItemCount(): Int

    abstract fun getDataItemViewType(position: Int): Int

    open fun getDataItemId(position: Int): Long = RecyclerView.NO_ID

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    final override fun getItemCount(): Int = headerCount + getDataItemCount() + if (footer != null) 1 else 0

    final override fun getItemViewType(position: Int): Int =
        extraAt(position)?.let { HEADER_VIEW_TYPE - extraItems.indexOf(it) }
            ?: getDataItemViewType(position - headerCount)

    final override fun getItemId(position: Int): Long =
        if (extraAt(position) != null) RecyclerView.NO_ID else getDataItemId(position - headerCount)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType <= HEADER_VIEW_TYPE) extraItems[HEADER_VIEW_TYPE - viewType].createViewHolder(parent)
        else onCreateItemViewHolder(parent, viewType)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        extraAt(position)?.bindViewHolder(holder) ?: onBindItemViewHolder(holder, position - headerCount)
    }

    /** The loading row that follows the data while the next page loads; null while hidden. */
    var progressItem: HeaderItem? = null
        private set

    /** Shows or hides the loading row at the end of the list (it takes the footer's place). */
    fun showProgressItem(show: Boolean) {
        if (show == (progressItem != null)) return
        progressItem = if (show) SimpleHeaderListItem(R.layout.list_item_progress) else null
        footer = progressItem
        notifyDataSetChanged()
    }

    companion object {
        /** Header rows take the view types from this value downwards; data types must stay above it. */
        const val HEADER_VIEW_TYPE = -1000
    }
}

package net.evvotec.sip.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate

/**
 * A list whose data rows follow a few fixed header rows. Subclasses see data positions only
 * (0 is the first data row); the headers show while showHeader is true.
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

    var showHeader = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val headerCount get() = if (showHeader) headerItems.size else 0

    fun addHeaderItem(item: HeaderItem) {
        headerItems.add(item)
        if (showHeader) notifyItemInserted(headerItems.size - 1)
    }

    abstract fun getDataItemCount(): Int

    abstract fun getDataItemViewType(position: Int): Int

    open fun getDataItemId(position: Int): Long = RecyclerView.NO_ID

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    final override fun getItemCount(): Int = headerCount + getDataItemCount()

    final override fun getItemViewType(position: Int): Int =
        if (position < headerCount) HEADER_VIEW_TYPE - position
        else getDataItemViewType(position - headerCount)

    final override fun getItemId(position: Int): Long =
        if (position < headerCount) RecyclerView.NO_ID else getDataItemId(position - headerCount)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType <= HEADER_VIEW_TYPE) headerItems[HEADER_VIEW_TYPE - viewType].createViewHolder(parent)
        else onCreateItemViewHolder(parent, viewType)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerCount) headerItems[position].bindViewHolder(holder)
        else onBindItemViewHolder(holder, position - headerCount)
    }

    companion object {
        /** Header rows take the view types from this value downwards; data types must stay above it. */
        const val HEADER_VIEW_TYPE = -1000
    }
}

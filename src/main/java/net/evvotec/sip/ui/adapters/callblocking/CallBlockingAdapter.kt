/*
 * Lists blocked-number rows and placeholder rows through a ListAdapter that diffs each submitted
 * list against the last one with DIFF. Number rows get a CallBlockingViewHolder wired to this
 * adapter's listener and its IdMultiSelector, while placeholders get a bare holder. Stable ids
 * from getItemId let the selector find rows again after the list changes.
 */
package net.evvotec.sip.ui.adapters.callblocking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.android.multiselector.MultiSelector
import net.evvotec.sip.databinding.ListItemBlockedNumberBinding
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.ui.mvp.model.callblocking.CallBlockingUi

/**
 * The blocked numbers, with a long press starting a selection that taps then extend. Each row's id
 * is its item's hash, which is how the screen matches selected ids back to numbers.
 */
class CallBlockingAdapter(
    val listener: IItemActionsListener<CallBlockingUi.BlockedPhoneNumberUi>?
) : ListAdapter<CallBlockingUi, RecyclerView.ViewHolder>(DIFF) {

    interface IItemActionsListener<T> {
        fun onItemClick(item: T)
        fun onItemAction(item: T)
        fun onSelectionStarted()
        fun onSelectionChanged(count: Int)
    }

    /** Also keeps the ids of the selected rows, which stay valid when the list moves them. */
    class IdMultiSelector : MultiSelector() {
        /**
         * Keeps insertion order and only mirrors calls that pass through setSelected(position, id,
         * ...). selectedIds is a read-only view of this same set, not a copy.
         */
        private val ids = LinkedHashSet<Long>()
        val selectedIds: Set<Long> get() = ids

        override fun setSelected(position: Int, id: Long, isSelected: Boolean) {
            super.setSelected(position, id, isSelected)
            if (isSelected) ids.add(id) else ids.remove(id)
        }

        override fun clearSelections() {
            ids.clear()
            super.clearSelections()
        }
    }

    val multiSelector = IdMultiSelector()

    init {
        // This has to run before the adapter is attached, because RecyclerView refuses the change
        // once observers are registered.
        setHasStableIds(true)
    }

    /** Search results: each call log record shows as a number row titled with the caller's name. */
    fun setItems(records: List<CallLogRecord>) =
        submitList(records.map { CallBlockingUi.BlockedPhoneNumberUi(it.phoneNumber, it.contactName, it.phoneNumber, null) })

    /**
     * Ids come from the item's hashCode, so two equal items share an id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is CallBlockingUi.Placeholder) VIEW_TYPE_PLACEHOLDER else VIEW_TYPE_NUMBER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemBlockedNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Both view types inflate the same row layout, but only number rows get a holder that
        // binds data.
        return if (viewType == VIEW_TYPE_NUMBER) CallBlockingViewHolder(binding, this)
        else object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Placeholder rows stay as inflated and are never registered with the selector. A number
        // row is registered under its stable id, so the selector can restore its selectable and
        // activated state when the holder is reused.
        if (holder is CallBlockingViewHolder && item is CallBlockingUi.BlockedPhoneNumberUi) {
            holder.bind(item)
            multiSelector.bindHolder(holder, position, getItemId(position))
        }
    }

    private companion object {
        const val VIEW_TYPE_NUMBER = 0
        const val VIEW_TYPE_PLACEHOLDER = 1

        val DIFF = object : DiffUtil.ItemCallback<CallBlockingUi>() {
            // Two number rows count as the same item when their phone numbers match, so a row
            // whose name changes is rebound in place instead of being removed and inserted. Any
            // other pair counts as the same only when the two are equal.
            override fun areItemsTheSame(oldItem: CallBlockingUi, newItem: CallBlockingUi) =
                oldItem == newItem || oldItem is CallBlockingUi.BlockedPhoneNumberUi &&
                    newItem is CallBlockingUi.BlockedPhoneNumberUi && oldItem.phoneNumber == newItem.phoneNumber

            override fun areContentsTheSame(oldItem: CallBlockingUi, newItem: CallBlockingUi) = oldItem == newItem
        }
    }
}

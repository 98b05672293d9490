/*
 * Binds one blocked-number row and routes its taps through the adapter's shared IdMultiSelector
 * and listener. The selector in turn calls setSelectable and setActivated on this holder, and the
 * row shows its selection through its view's activated state.
 */
package net.evvotec.sip.ui.adapters.callblocking

import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.android.multiselector.SelectableHolder
import com.bumptech.glide.Glide
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ListItemBlockedNumberBinding
import net.evvotec.sip.ui.mvp.model.callblocking.CallBlockingUi

/**
 * One blocked number. While a selection runs, a tap toggles the row instead of opening it; a long
 * press starts the selection with this row in it.
 */
class CallBlockingViewHolder(
    private val binding: ListItemBlockedNumberBinding,
    private val adapter: CallBlockingAdapter
) : RecyclerView.ViewHolder(binding.root), SelectableHolder {

    private var selectable = false

    /**
     * Listeners are set again on every bind so they capture the item now shown, not one from
     * before the holder was reused.
     */
    fun bind(item: CallBlockingUi.BlockedPhoneNumberUi) {
        val selector = adapter.multiSelector
        val listener = adapter.listener
        binding.nameText.text = item.title
        binding.numberText.text = item.details
        Glide.with(binding.avatarImage)
            .load(item.avatarUrl)
            .placeholder(R.drawable.ic_main_avatar)
            .circleCrop()
            .into(binding.avatarImage)
        binding.avatarImage.setOnClickListener { listener?.onItemAction(item) }
        itemView.setOnClickListener {
            // tapSelection toggles this row and returns true only while selection mode is on, and
            // then the new count is reported. Otherwise the tap opens the item.
            if (selector.tapSelection(this)) {
                listener?.onSelectionChanged(selector.selectedIds.size)
            } else {
                listener?.onItemClick(item)
            }
        }
        itemView.setOnLongClickListener {
            if (!selector.isSelectable) {
                // The selection mode starts first, since starting it clears earlier selections.
                listener?.onSelectionStarted()
                selector.isSelectable = true
                selector.setSelected(this, true)
                listener?.onSelectionChanged(selector.selectedIds.size)
            }
            // Returning true consumes the long press so no click follows it, even when selection
            // mode was already on.
            true
        }
    }

    override fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    override fun isSelectable(): Boolean = selectable

    override fun setActivated(activated: Boolean) {
        itemView.isActivated = activated
    }

    override fun isActivated(): Boolean = itemView.isActivated
}

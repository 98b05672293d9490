/*
 * RecyclerView adapter for popup rows, with its ViewHolder, a listener interface and the Item
 * value type. Its overrides and the ViewHolder constructor throw NullPointerException when called.
 * Item is the only part with working logic: two items are equal when all four fields match, and
 * they then hash alike.
 */
package net.evvotec.sip.ui.widgets.floatingbutton

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FabPopupAdapter : RecyclerView.Adapter<FabPopupAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun getItemId(position: Int): Long {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ViewHolder(parent)
        throw NullPointerException()
    }

    interface OnItemSelectListener

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(throw NullPointerException())

    data class Item(
        val id: Long,
        val icon: Int,
        val iconBg: Int,
        val text: Int
    ) {
        /**
         * Returns true for the same instance, false for any non-Item, and otherwise compares id,
         * icon, iconBg and text in turn.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (id != other.id) return false
            if (icon != other.icon) return false
            if (iconBg != other.iconBg) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the four fields with multiplier 31 in Int arithmetic, which wraps on
            // overflow. Example: id 1, icon 2, iconBg 3, text 4 gives 1, then 33, then 1026, then
            // 31810.
            var result = id.hashCode()
            result = 31 * result + icon
            result = 31 * result + iconBg
            result = 31 * result + text
            return result
        }
    }
}

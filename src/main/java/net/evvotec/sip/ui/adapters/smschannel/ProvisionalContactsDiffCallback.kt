/*
 * Compares two provisional contact lists for DiffUtil, position by position. Two entries are the
 * same item when they are equal, and are left unredrawn only when name and photo URL match as
 * well.
 */
package net.evvotec.sip.ui.adapters.smschannel

import androidx.recyclerview.widget.DiffUtil
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact

class ProvisionalContactsDiffCallback(
    private val oldList: List<ProvisionalSmsChannelContact>,
    private val newList: List<ProvisionalSmsChannelContact>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldContact = oldList[oldItemPosition]
        val newContact = newList[newItemPosition]

        // A change in name or photoUrl between equal contacts makes DiffUtil report the row as
        // changed.
        return newContact == oldContact
                && newContact.name == oldContact.name
                && newContact.photoUrl == oldContact.photoUrl
    }
}

/*
 * Lets the list adapter match chats across updates by jid, and redraw a matched row only when the
 * whole item differs by equality.
 */
package net.evvotec.sip.ui.adapters.companysms

import androidx.recyclerview.widget.DiffUtil
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi

internal object DiffCallback : DiffUtil.ItemCallback<CompanySmsChatUi>() {
    override fun areItemsTheSame(oldItem: CompanySmsChatUi, newItem: CompanySmsChatUi): Boolean =
        oldItem.jid == newItem.jid

    override fun areContentsTheSame(oldItem: CompanySmsChatUi, newItem: CompanySmsChatUi): Boolean =
        oldItem == newItem
}

/*
 * Holds the avatar, name and details views of a contact row and builds the phone summary that
 * SmsContactsAdapter uses for the details line and as a fallback name.
 */
package net.evvotec.sip.ui.adapters.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SmsContactsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.view_contacts_list_item_base,
            parent,
            false
        )
    ) {
    val avatar: SelectableAvatarWithPresenceView = itemView.findViewById(R.id.avatar)
    val name: TextView = itemView.findViewById(R.id.name)
    val details: TextView = itemView.findViewById(R.id.details)

    init {
        // Presence is cleared once at creation; SmsContactsAdapter never sets it.
        avatar.clearPresence()
    }

    fun formatDetails(contact: UiContact): String? {
        // Two or more phones give a plural count string, e.g. 3 phones → quantity 3; exactly one
        // gives its formatted number; none gives null.
        return when {
            contact.phones.size > 1 -> itemView.context.resources.getQuantityString(
                R.plurals.formatted_phone_counter,
                contact.phones.size,
                contact.phones.size
            )
            contact.phones.size == 1 -> contact.phones.firstOrNull()?.number?.let {
                PhoneUtils.formatNumber(it)
            }
            else -> null
        }
    }
}

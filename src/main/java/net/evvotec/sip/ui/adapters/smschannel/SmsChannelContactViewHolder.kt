/*
 * Holds one contact row for the SMS channel contact list and builds the text for its details line
 * from the contact's phones. The avatar is set up once at creation rather than on each bind.
 */
package net.evvotec.sip.ui.adapters.smschannel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SmsChannelContactViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.view_sms_channel_contact_list_item, parent, false)
) {

    val avatar: SelectableAvatarWithPresenceView = itemView.findViewById(R.id.avatar)
    val nameView: TextView = itemView.findViewById(R.id.name)
    val detailsView: TextView = itemView.findViewById(R.id.details)

    init {
        avatar.setUp()
    }

    /**
     * With more than one phone this returns the formatted_phone_counter plural for the count, for
     * 3 phones its "3" form; with one phone the formatted number; with none, or a null number,
     * null.
     */
    fun getPhoneSummary(contact: UiContact): String? {
        val phones = contact.phones
        return if (phones.count() > 1) {
            itemView.context.resources.getQuantityString(
                R.plurals.formatted_phone_counter, phones.size, phones.size
            )
        } else {
            phones.firstOrNull()?.number?.let { PhoneUtils.formatNumber(it) }
        }
    }
}

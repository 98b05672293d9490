/*
 * Wraps the row layout for creating a contact in the SMS channel list; it has no views or state to
 * bind.
 */
package net.evvotec.sip.ui.adapters.smschannel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

class SmsChannelCreateContactViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.view_sms_channel_contacts_create_list_item, parent, false)
)

/*
 * Holds one phone number row for the SMS channel list, caching the number view so an adapter can
 * set the text directly.
 */
package net.evvotec.sip.ui.adapters.smschannel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

class SmsChannelPhoneViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.view_sms_channel_phone_item, parent, false)
) {

    val numberView: TextView = itemView.findViewById(R.id.number)
}

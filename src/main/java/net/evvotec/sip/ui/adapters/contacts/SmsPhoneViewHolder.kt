/*
 * Inflates the row for a typed phone number and keeps its hint and details views, which
 * SmsContactsAdapter fills and enables depending on whether the number is valid.
 */
package net.evvotec.sip.ui.adapters.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

internal class SmsPhoneViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.view_contacts_phone_list_item,
            parent,
            false
        )
    ) {
    val hint: TextView = itemView.findViewById(R.id.hint)
    val details: TextView = itemView.findViewById(R.id.details)
}

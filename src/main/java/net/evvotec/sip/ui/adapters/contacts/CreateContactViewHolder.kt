/*
 * Inflates a row with two text views and keeps them for SmsContactsAdapter, which sets their click
 * listeners on bind.
 */
package net.evvotec.sip.ui.adapters.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

class CreateContactViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.view_contacts_create_list_item,
            parent,
            false
        )
    ) {
    val createContact: TextView = itemView.findViewById(R.id.create_contact)
    val addToContact: TextView = itemView.findViewById(R.id.add_to_contact)
}

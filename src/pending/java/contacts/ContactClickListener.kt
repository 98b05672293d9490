/*
 * Forwards a click on a contact row to the holder's listener: onContactClicked for type 0,
 * onCallClicked for 1 and onMessageClicked otherwise, each receiving the holder and contact.
 */
package contacts

import android.view.View
import net.evvotec.sip.ui.adapters.contacts.holders.ContactItemViewHolder
import net.evvotec.sip.ui.mvp.model.contact.UiContact

class ContactClickListener(val holder : ContactItemViewHolder,
                           val contact : UiContact,
                           val type : Int) : View.OnClickListener {
    override fun onClick(v : View) {
        when (type) {
            0 -> holder.listener.onContactClicked(holder, contact)
            1 -> holder.listener.onCallClicked(holder, contact)
            else -> holder.listener.onMessageClicked(holder, contact)
        }
    }
}

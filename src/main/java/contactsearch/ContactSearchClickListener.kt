/*
 * Routes a click on a contact search row to one of the adapter listener's three callbacks, chosen
 * by the integer type fixed at construction.
 */
package contactsearch

import android.view.View
import net.evvotec.sip.ui.adapters.contactsearch.ContactsSearchAdapter
import net.evvotec.sip.ui.mvp.model.contact.UiContact

class ContactSearchClickListener(val listener : ContactsSearchAdapter.IItemActionsListener?,
                                 val contact : UiContact,
                                 val type : Int) : View.OnClickListener {
    override fun onClick(view : View) {
        // Type 0 does nothing when the listener is null, while types 1 and above need a non-null
        // listener.
        when (type) {
            0 -> listener?.onItemClick(view, contact)
            1 -> listener!!.onCallClick(view, contact)
            else -> listener!!.onMessageClick(view, contact)
        }
    }
}

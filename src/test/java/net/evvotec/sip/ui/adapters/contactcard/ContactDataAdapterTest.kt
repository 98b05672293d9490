/*
 * Robolectric test that contact-card rows built by ContactDataItemHelper for a personal contact
 * send clicks back to the callbacks given to buildContactItems, through ContactDataAdapter's own
 * view holders. The contact has one work phone and one email. Messaging is enabled, and the
 * block-number action is requested for a number not yet blocked. Disabling the adapter's items
 * stops row clicks from reaching the callbacks.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.net.Uri
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem
import net.evvotec.sip.ui.mvp.views.IContactCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactDataAdapterTest {

    @Test
    fun personalContactRowsCallAndBlockThroughTheCard() {
        val context = RuntimeEnvironment.getApplication()
        val phone = PersonalContact.Phone("1", "+14155550100", "+14155550100", "4155550100", true, PersonalContact.Phone.Type.WORK)
        val contact = PersonalContact(
            "Ann Lee", "Lee", "Ann", Uri.EMPTY, false, "1", "Acme", null,
            arrayOf(phone), arrayOf(PersonalContact.Email("1", "ann@acme.test")), null, null, null
        )
        val called = mutableListOf<Any>()
        val smsStates = mutableMapOf<SimpleClickableItem, Boolean>()
        val blocked = mutableListOf<String>()
        val items = ContactDataItemHelper(context, SmsSuitablePhonesFilter()).buildContactItems(
            contact, UserMessagingState(true, true), IContactCardView.ViewMode.CONTACT_CARD,
            shouldShowBlockNumberAction = true, isNumberBlocked = false,
            onPhoneClick = { called += it },
            onSimpleActionStateChanged = { enabled, action -> smsStates[action] = enabled },
            onItemClick = { _, _ -> }, onItemLongClick = { _, _ -> false },
            onPhoneCopy = {}, onBlockNumberClick = { blocked += it }
        )
        // Building the items already reports the SMS chat action as enabled for this phone.
        assertEquals(true, smsStates[SimpleClickableItem.SMS_CHAT])

        val adapter = ContactDataAdapter(context).apply { this.items.addAll(items) }
        val parent = FrameLayout(context)
        // Binds a fresh holder of the row's own view type, then taps its item view.
        fun clickRow(position: Int) {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }
        clickRow(0)
        // Row 0 is the phone row, and its tap passes the Phone object itself.
        assertEquals(listOf<Any>(phone), called)
        // The block row is found by its item type, so its position does not matter.
        clickRow(items.indexOfFirst { it is ContactDataAdapter.Item.ExtraAction.BlockNumber })
        assertEquals(1, blocked.size)

        adapter.itemsEnabled = false
        // With items disabled, a fresh holder's tap reaches no callback, so the count stays at 1.
        clickRow(0)
        assertEquals(1, called.size)
    }
}

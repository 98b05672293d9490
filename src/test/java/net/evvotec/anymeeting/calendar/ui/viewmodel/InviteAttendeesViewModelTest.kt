/*
 * Checks how InviteAttendeesViewModel validates added emails, orders new batches ahead of earlier
 * ones, and removes an entry only when both its index and its address match.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteAttendeesViewModelTest {

    @Test
    fun invitedEmailsAreCheckedPrependedAndRemovedOnlyAtTheirIndex() {
        val model = InviteAttendeesViewModel()
        model.hasWrongEmails.observeForever { }
        model.addEmails(listOf("bob@mail.example"))
        // This batch is placed before the single earlier address, so that address ends up at index
        // 4. The validity list below follows that order.
        model.addEmails(listOf("ann@mail.example", "a..b@mail.example", ".c@mail.example", "nomail"))
        shadowOf(Looper.getMainLooper()).idle()
        // A doubled dot, a leading dot and a missing @ each fail validation. hasWrongEmails turns
        // true once any entry is invalid.
        assertEquals(listOf(true, false, false, false, true), model.attendeeEmails.value!!.map { it.valid })
        assertEquals(true, model.hasWrongEmails.value)
        // addedEmails carries only the latest batch of four, not all five entries.
        assertEquals(4, model.addedEmails.value!!.content.size)

        // Index 0 holds a different address, so nothing is removed and the size stays 5. At index
        // 4 both index and address match, and the list shrinks to four.
        model.removeEmail(0, "bob@mail.example")
        assertEquals(5, model.attendeeEmails.value!!.size)
        model.removeEmail(4, "bob@mail.example")
        assertEquals("ann@mail.example", model.attendeeEmails.value!!.first().email)
        assertEquals(4, model.attendeeEmails.value!!.size)
    }
}

/*
 * Checks which detail of a mobile contact `findMatchingName` reports for a query. It returns a
 * name or email containing the query, ignoring case as LE finding Lee shows. Failing that, it
 * returns the first non-blank detail, else null.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.net.Uri
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactDetailsPreparerTest {

    /**
     * Builds a contact with only names and emails set; the phone array is empty, so phones never
     * match.
     */
    private fun contact(first: String, last: String, vararg emails: String) = MobileContact(
        "n", first, last, Uri.EMPTY, false, "1", emptyArray(),
        emails.map { MobileContact.Email("1", it) }.toTypedArray()
    )

    @Test
    fun findsTheFirstMatchingDetailElseTheFirstDetailSkippingBlankNames() {
        val preparer = ContactDetailsPreparer()
        val anna = contact("Anna", "Lee", "a.lee@example.org")
        assertEquals("Lee", preparer.findMatchingName(anna, "LE"))
        assertEquals("a.lee@example.org", preparer.findMatchingName(anna, "@ex"))
        // Nothing contains zzz, so the first non-blank detail, the first name, is returned.
        assertEquals("Anna", preparer.findMatchingName(anna, "zzz"))
        // Blank names are skipped in the fallback, so the email is returned even for an empty
        // query.
        assertEquals("b@example.org", preparer.findMatchingName(contact(" ", "", "b@example.org"), ""))
        // With no emails and only blank names there is nothing to show, so the result is null.
        assertNull(preparer.findMatchingName(contact("", " "), "x"))
    }
}

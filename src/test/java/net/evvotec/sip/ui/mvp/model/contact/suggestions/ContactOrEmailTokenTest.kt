/*
 * Checks that `ContactOrEmailTokenHelper` accepts typed text as a token only when it is an email
 * address.
 */
package net.evvotec.sip.ui.mvp.model.contact.suggestions

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactOrEmailTokenTest {

    @Test
    fun typedTextBecomesATokenOnlyAsAnEmail() {
        val helper = ContactOrEmailTokenHelper()
        // Surrounding spaces are tolerated, while a bare name or null is rejected.
        assertTrue(helper.isValid(" ann@example.com "))
        assertFalse(helper.isValid("ann"))
        assertFalse(helper.isValid(null))
    }
}

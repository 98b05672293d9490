package net.evvotec.sip.ui.mvp.model.contact.suggestions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactOrEmailTokenTest {

    @Test
    fun typedTextBecomesATokenOnlyAsAnEmailAndAContactTokenCarriesItsAddress() {
        val helper = ContactOrEmailTokenHelper()
        assertTrue(helper.isValid(" ann@example.com "))
        assertFalse(helper.isValid("ann"))
        assertFalse(helper.isValid(null))

        val token = ContactOrEmailTokenSuggestion(TokenizedObject("Ann", "ann@example.com", null))
        assertEquals("Ann", token.displayText)
        assertEquals("ann@example.com", token.text)
    }
}

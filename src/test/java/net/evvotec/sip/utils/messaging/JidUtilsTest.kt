/*
 * Checks how JidUtils parses and compares XMPP addresses. Bare JIDs lose their resource and are
 * lowercased, an address without a local part is not a JID, and SMS chats are recognized by the
 * SMS service domain.
 */
package net.evvotec.sip.utils.messaging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JidUtilsTest {

    @Test
    fun parsesAndComparesBareJids() {
        // The resource after "/" is dropped and the whole address is lowercased.
        assertEquals("user@example.com", JidUtils.parseBareJid("User@Example.com/phone"))
        assertNull(JidUtils.parseBareJid("example.com"))
        assertFalse(JidUtils.isValidJid(" "))
        assertTrue(JidUtils.isSameJid("user@example.com/a", "USER@example.com"))
        assertFalse(JidUtils.isSameJid("user@example.com", "other@example.com"))
        assertEquals("user", JidUtils.getLocalPart("user@example.com"))
    }

    @Test
    fun smsChatsAreNumbersAtTheSmsService() {
        assertTrue(JidUtils.isSmsChat("15551230000@sms.example.com", "sms.example.com"))
        assertFalse(JidUtils.isSmsChat("15551230000@example.com", "sms.example.com"))
        // When no SMS service domain is known, no JID counts as an SMS chat.
        assertFalse(JidUtils.isSmsChat("15551230000@sms.example.com", null))
        assertEquals("15551230000", JidUtils.getPhoneFromJid("15551230000@sms.example.com"))
    }
}

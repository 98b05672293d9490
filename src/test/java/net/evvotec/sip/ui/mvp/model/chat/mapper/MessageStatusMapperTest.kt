/*
 * Tests the two companion lookups of `MessageStatusMapper`. `getStatusIndicatorRes` picks the
 * status drawable shown beside a message from its status, a flag and its subtype.
 * `getStatusIconRes` is checked by resource entry name through Robolectric. A result of 0, which
 * is never a valid resource id, stands for no indicator.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.ui.mvp.model.chat.ChatMessageSubType
import net.evvotec.sip.ui.mvp.model.chat.UiMessageStatus
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper.Companion.getStatusIconRes
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper.Companion.getStatusIndicatorRes
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageStatusMapperTest {

    @Test
    fun outgoingMessagesShowTheirStatusButSmsOnlyErrorsAndWaiting() {
        // A displayed regular message with the flag false gets the accent double tick.
        assertEquals(R.drawable.ic_done_all_accent, getStatusIndicatorRes(UiMessageStatus.DISPLAYED, false, ChatMessageSubType.REGULAR))
        // An SMS shows no read state, so a displayed SMS has no indicator while a failed one still
        // shows the red error.
        assertEquals(0, getStatusIndicatorRes(UiMessageStatus.DISPLAYED, false, ChatMessageSubType.SMS))
        assertEquals(R.drawable.ic_msg_error_red, getStatusIndicatorRes(UiMessageStatus.SEND_ERROR, false, ChatMessageSubType.SMS))
        // With the second argument true no indicator is returned, even for a send error, and a
        // null subtype is accepted.
        assertEquals(0, getStatusIndicatorRes(UiMessageStatus.SEND_ERROR, true, null))
    }

    @Test
    fun statusIconsByNumberAreTheAppsDrawables() {
        val res = RuntimeEnvironment.getApplication().resources
        // Comparing entry names rather than raw ids checks that the returned numbers point at the
        // app's own drawables.
        assertEquals("ic_chat_status_sms_error", res.getResourceEntryName(getStatusIconRes(UiMessageStatus.SEND_ERROR, false, true)))
        assertEquals("ic_chat_status_incoming", res.getResourceEntryName(getStatusIconRes(UiMessageStatus.SENT, true, false)))
    }
}

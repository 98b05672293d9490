/*
 * Tests the static choice of chat header avatar drawable from three flags, and the title shown for
 * a channel contact, which needs a context for its fallback string.
 */
package net.evvotec.sip.ui.mvp.model.contact.mapper

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactItemsDataMapperTest {

    @Test
    fun chatHeaderIconAndTitleFollowTheChatKind() {
        // With the first flag false the plain avatar is used. With the first flag true, the second
        // true and the third false give the company SMS selector, while the third true or the
        // second false give the group avatar.
        assertEquals(R.drawable.ic_main_avatar, ContactItemsDataMapper.getChatIconId(false, true, false))
        assertEquals(R.drawable.selector_company_sms_avatar, ContactItemsDataMapper.getChatIconId(true, true, false))
        assertEquals(R.drawable.ic_group_avatar, ContactItemsDataMapper.getChatIconId(true, true, true))
        assertEquals(R.drawable.ic_group_avatar, ContactItemsDataMapper.getChatIconId(true, false, false))

        val mapper = ContactItemsDataMapper(RuntimeEnvironment.getApplication())
        assertEquals("Ann", mapper.getChannelTitle(UiChannelContact("a@x", null, "Ann", "", null)))
        // A blank name falls back to the Unknown string rather than to the jid.
        assertEquals("Unknown", mapper.getChannelTitle(UiChannelContact("b@x", null, " ", "", null)))
    }
}

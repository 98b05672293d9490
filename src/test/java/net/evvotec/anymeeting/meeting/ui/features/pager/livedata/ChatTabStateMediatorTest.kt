/*
 * Checks that the chat tab's state, built from the unread flag, the meeting security settings and
 * the end-to-end flag, shows the new-messages alert normally and turns off without an alert when
 * the host forbids chat or the meeting is encrypted.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTabStateMediatorTest {

    @Test
    fun chatTabIsOffWhenTheHostForbidsChatOrTheMeetingIsEncrypted() {
        val unread = MutableLiveData(true)
        val security = MutableLiveData<MeetingSecuritySettings?>(MeetingSecuritySettings())
        val e2e = MutableLiveData<Boolean?>(false)
        // LiveData mediators hear their sources only while observed, so an empty forever-observer
        // keeps tab.value updated after each source change.
        val tab = ChatTabStateMediator(unread, security, e2e, MutableLiveData(false)).apply { observeForever { } }
        fun state() = Triple(tab.value!!.isEnabled, tab.value!!.displayAlert, tab.value!!.description)
        assertEquals(Triple(true, true, R.string.cd_chat_new_messages), state())
        security.value = MeetingSecuritySettings(canUseChat = false)
        assertEquals(Triple(false, false, R.string.cd_chat_disabled), state())
        security.value = MeetingSecuritySettings()
        e2e.value = true
        assertEquals(Triple(false, false, R.string.cd_chat_disabled), state())
    }
}

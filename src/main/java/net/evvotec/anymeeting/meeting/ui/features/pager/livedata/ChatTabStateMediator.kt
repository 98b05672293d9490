/*
 * Derives the chat tab's display state from unread-message, security-settings and encryption
 * sources, with the selection flag sampled along the way. Each source callback stores its latest
 * value in a private field, and the last three then rebuild one MeetingTabState, so every emission
 * reflects all current fields.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabState

class ChatTabStateMediator(
    hasUnreadMessages: LiveData<Boolean>,
    meetingSecuritySettings: LiveData<MeetingSecuritySettings?>,
    endToEndEncryptionEnabled: LiveData<out Boolean?>,
    selectedTab: MutableLiveData<Boolean>
) : MediatorLiveData<MeetingTabState>() {

    /**
     * Only written by the selectedTab source. It never triggers a rebuild itself, so a selection
     * change shows up at the next emission caused by another source.
     */
    private var selected: Boolean = false

    private var unread: Boolean = false

    private var chatAllowed: Boolean = true

    private var endToEndEncrypted = false

    init {
        addSource(selectedTab) { selected = it }

        // distinctUntilChanged stops repeated identical unread flags from rebuilding and
        // re-emitting the state.
        addSource(hasUnreadMessages.distinctUntilChanged()) { hasUnread ->
            unread = hasUnread
            updateState()
        }

        addSource(meetingSecuritySettings) { securitySettings ->
            chatAllowed = securitySettings?.canUseChat == true
            updateState()
        }

        addSource(endToEndEncryptionEnabled) { isSecured ->
            endToEndEncrypted = isSecured == true
            updateState()
        }
    }

    // Chat is unavailable when disallowed by security settings or when the meeting is end-to-end encrypted
    private fun updateState() {
        val isAvailable = chatAllowed && !endToEndEncrypted
        val shouldBlink = isAvailable && unread
        // Unavailability wins over unread: with unread true and end-to-end encryption on,
        // isAvailable is false, shouldBlink is false and the description is cd_chat_disabled.
        val cdRes = when {
            !isAvailable -> R.string.cd_chat_disabled
            unread -> R.string.cd_chat_new_messages
            else -> R.string.cd_chat
        }

        value = MeetingTabState(selected, isAvailable, shouldBlink, 0, cdRes)
    }
}

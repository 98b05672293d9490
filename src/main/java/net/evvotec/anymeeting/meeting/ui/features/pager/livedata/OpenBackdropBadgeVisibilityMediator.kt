/*
 * Keeps the latest value of each source in its own field and recomputes the badge from all of them
 * whenever any source changes. setValueIfChanged keeps repeated results from notifying observers
 * again.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings

/**
 * The backdrop button carries a badge while something waits there: unread chat messages the user
 * may read, join requests or raised hands.
 */
class OpenBackdropBadgeVisibilityMediator(
    unreadCount: LiveData<*>,
    meetingSecuritySettings: LiveData<MeetingSecuritySettings?>,
    endToEndEncryptionEnabled: LiveData<Boolean>,
    joinRequests: LiveData<out Collection<*>?>,
    raisedHands: LiveData<*>
) : MediatorLiveData<Boolean>() {

    private var unread = 0

    /**
     * True until the settings arrive; a null settings value then turns it false.
     */
    private var chatAllowed = true

    private var endToEndEncrypted = false

    private var hasJoinRequests = false

    private var hasRaisedHands = false

    init {
        addSource(unreadCount) { count ->
            unread = (count as? Int) ?: 0
            updateVisibility()
        }
        addSource(meetingSecuritySettings) { settings ->
            chatAllowed = settings?.canUseChat == true
            updateVisibility()
        }
        addSource(endToEndEncryptionEnabled) { isSecured ->
            endToEndEncrypted = isSecured == true
            updateVisibility()
        }
        addSource(joinRequests) { requests ->
            hasJoinRequests = !requests.isNullOrEmpty()
            updateVisibility()
        }
        addSource(raisedHands) { hands ->
            hasRaisedHands = (hands as? Collection<*>)?.isNotEmpty() == true
            updateVisibility()
        }
    }

    // Unread messages count only while chat is available, as for the chat tab
    private fun updateVisibility() {
        // For example, 3 unread messages in an encrypted meeting give false here, so the badge
        // then depends only on join requests and raised hands.
        val unreadChat = unread > 0 && chatAllowed && !endToEndEncrypted
        setValueIfChanged(unreadChat || hasJoinRequests || hasRaisedHands)
    }
}

/*
 * Waits timeout milliseconds, then sets video and audio paused to the inverse of isVisible, tagged
 * with APP_VISIBILITY.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.delay
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason

internal suspend fun pauseOnVisibilityChange(timeout: Long, repository: MeetingRepository, isVisible: Boolean) {
    // Cancelling the calling coroutine during this delay skips both updates.
    delay(timeout)
    val reason = PauseReason.APP_VISIBILITY
    repository.setVideoPaused(!isVisible, reason)
    repository.setAudioPaused(!isVisible, reason)
}

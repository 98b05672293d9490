/*
 * Waits 300000 ms, then logs a warning and emits a MEETING_LOCKED error, unless its coroutine is
 * cancelled first.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.delay
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError

internal suspend fun SocketConnectionImpl.joinAwaitTimeout() {
    delay(300000L)
    logger.w("Join await timeout. Stop waiting")
    emitMeetingError(MeetingError.Type.MEETING_LOCKED)
}

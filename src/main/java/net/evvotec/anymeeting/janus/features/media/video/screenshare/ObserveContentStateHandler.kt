/*
 * Translates content-state changes into screen-share signalling messages sent over the manager's
 * socket connection. The sharing flag picks the message set: while sharing, lifecycle messages
 * (init, started, stopped) are sent; otherwise a state message carrying a boolean is sent.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenShareState
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenshareInit
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenshareStarted
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenshareStopped

internal suspend fun ScreenShareOutManager.handleContentState(
    sharing: Boolean,
    state: ContentState
) {
    when (state) {
        // INITIATING sends a message only while sharing; otherwise nothing is sent.
        ContentState.INITIATING -> {
            if (sharing) {
                socketConnection.sendMessage(MessageScreenshareInit())
            }
        }
        ContentState.RUNNING -> {
            if (sharing) {
                socketConnection.sendMessage(MessageScreenshareStarted())
            } else {
                // Example: not sharing with RUNNING sends MessageScreenShareState(true), and
                // STOPPED sends it with false.
                socketConnection.sendMessage(MessageScreenShareState(true))
            }
        }
        ContentState.STOPPED -> {
            if (sharing) {
                socketConnection.sendMessage(MessageScreenshareStopped())
            } else {
                socketConnection.sendMessage(MessageScreenShareState(false))
            }
        }
        else -> Unit
    }
}

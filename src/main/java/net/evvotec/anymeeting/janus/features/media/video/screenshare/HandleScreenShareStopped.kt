/*
 * Sends a screen-share-stopped message when the current user's content is still RUNNING or PAUSED
 * but no local screen-share data is left.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IScreenShareData
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenshareStopped

internal fun ScreenShareOutManager.handleScreenShareStopped(currentContent: Content?, screenShareData: IScreenShareData?) {
    val isScreenShareActive =
        currentContent?.status == ContentState.RUNNING || currentContent?.status == ContentState.PAUSED
    // With null content every check is false, so no message goes out.
    if (isScreenShareActive && currentContent?.isCurrentUser == true && screenShareData == null) {
        socketConnection.sendMessage(MessageScreenshareStopped())
    }
}

/*
 * On mute, asks the server for the current content status. Unmuting sends nothing.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageRequestContentStatus

internal suspend fun ScreenshareInManager.handleAudioMute(muted: Boolean) {
        if (muted) {
            socketConnection.sendMessage(MessageRequestContentStatus())
        }
    }

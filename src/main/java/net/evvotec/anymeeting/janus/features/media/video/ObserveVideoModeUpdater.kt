/*
 * Applies a video mode to the manager's grid and active-talker switches.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.pager.VideoMode

internal class ObserveVideoModeUpdater(private val manager: VideoInManager) {

    suspend operator fun invoke(videoMode: VideoMode, e2eeEnabled: Boolean) {
        manager.gridVideoManager.isEnabled = videoMode == VideoMode.GRID
        // Grid mode with E2ee enabled also turns on active talker, so both managers are enabled at
        // once.
        manager.activeTalkerVideoManager.isEnabled =
            videoMode == VideoMode.ACTIVE_TALKER || (e2eeEnabled && videoMode == VideoMode.GRID)
        // NO_VIDEO and DRIVING clear both id lists; other modes leave them unchanged.
        if (videoMode == VideoMode.NO_VIDEO || videoMode == VideoMode.DRIVING) {
            manager.subscribedAttendeeIds.value = emptyList()
            manager.activeTalkerIds.value = emptyList()
        }
    }
}

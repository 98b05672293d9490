/*
 * Screen-share capture settings with an audio option and optional share data, always passed up
 * with the screen-share flag true.
 */
package net.evvotec.anymeeting.janus.data.model.peer

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IScreenShareData

class ScreenShareCapturerConfig(
    val withAudio: Boolean,
    val screenShareData: IScreenShareData?,
    publisherConfig: VideoPublisherConfig,
) : CapturerConfig(publisherConfig, true) {
    /**
     * Without screenShareData there is nothing to capture, so hasSource returns false.
     */
    override fun hasSource() = screenShareData != null
}

package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig

/**
 * A null previousConfig counts as a codec change unless the current codec is also null.
 */
internal suspend fun ScreenShareOutManager.updateVideoConfig(
    previousConfig: VideoPublisherConfig?,
    currentConfig: VideoPublisherConfig
) {
    // Recreate only when the codec changes or nothing has been created yet
    if (previousConfig?.codec != currentConfig.codec || videoConfig.value == null) {
        videoConfig.value = connectionProvider.rtcConnectionFactory.createVideoConfig()
    }
}

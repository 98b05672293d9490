/*
 * Applies video on/off changes to the subscriber's video track. It then updates the subscriber
 * configuration or, when audio is not audible, sends the video state.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

internal suspend fun PeerConnectionSubscriber.observeVideoEnabled(
    previousVideoEnabled: Boolean?,
    videoEnabled: Boolean
) {
    logger.d("videoEnabled: $videoEnabled")
    if (previousVideoEnabled != null) {
        peer.value?.setTrackEnabled("video", videoEnabled)
        val audioStatus = audioStatus.value
        if (audioStatus.isAudible) {
            updateSubscriberConfig(
                videoEnabled = videoEnabled
            )
        } else {
            logger.d("startRoom")
            // The video state is sent only once the subscriber has joined and the connection is
            // active, and handleError wraps the call.
            if (joined.value && connectionState.value.isActive) {
                handleError {
                    SendVideoStateBlock(this, videoEnabled)()
                }
            }
        }
    }
}

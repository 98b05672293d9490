package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig

/**
 * Updates the camera capture manager based on configuration changes.
 *
 * Creates a new manager when the codec changes or no manager exists yet, and
 * updates the internal flow with it.
 */
internal fun VideoOutManager.updateCameraCapturerManager(
    previousConfig: VideoPublisherConfig?,
    newConfig: VideoPublisherConfig
) {
    // With no previous config its codec reads as null, so any non-null new codec forces a new
    // manager.
    val shouldCreateNewManager = previousConfig?.codec != newConfig.codec ||
            cameraCapturerManagerFlow.value == null
    if (shouldCreateNewManager) {
        with(cameraCapturerManagerFlow) {
            with(rtcConnectionFactory.peerFactory) {
                val cameraManager = getCameraCapturerManager()
                // The factory gets the manager before the flow publishes it.
                setVideoCaptureManager(cameraManager)
                value = cameraManager
            }
        }
    }
}

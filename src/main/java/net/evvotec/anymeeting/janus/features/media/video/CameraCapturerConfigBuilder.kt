package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.CameraCapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter

internal fun buildCameraCapturerConfig(
    cameraId: String,
    suspendingAllowed: Boolean?,
    preferredFallbackVideoFilter: VideoFilter?,
    currentVideoFilter: VideoFilter?,
    videoPublisherConfig: VideoPublisherConfig?
): CameraCapturerConfig {
    // Null suspendingAllowed means false. The fallback filter applies only when no current filter
    // is set; both null means no filter.
    return CameraCapturerConfig(
        cameraId = cameraId,
        mirrorBackground = suspendingAllowed == true,
        filter = currentVideoFilter ?: preferredFallbackVideoFilter ?: VideoFilter(FilterType.NONE, null),
        config = videoPublisherConfig ?: VideoPublisherConfig(),
    )
}

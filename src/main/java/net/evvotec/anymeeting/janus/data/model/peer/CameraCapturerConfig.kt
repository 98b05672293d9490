/*
 * Camera capture settings: an optional camera id, background mirroring, a video filter and
 * publisher config, always passed up with the screen-share flag false.
 */
package net.evvotec.anymeeting.janus.data.model.peer

import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter

data class CameraCapturerConfig(
    val cameraId: String?,
    val mirrorBackground: Boolean,
    val filter: VideoFilter,
    val config: VideoPublisherConfig,
) : CapturerConfig(config, false) {
    /**
     * A null cameraId means no camera is chosen, so there is no source to capture.
     */
    override fun hasSource() = cameraId != null
}

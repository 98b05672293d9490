/*
 * Declares a video preview contract on IManager: starting a preview for a camera, switching camera
 * and setting a filter, with state holders for enablement, the current filter, status text and
 * connection info.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.features.IManager

interface IVideoPreviewManager : IManager {
    val previewEnabled: StateFlow<Boolean?>
    val previewState: StateFlow<VideoFilter?>
    val videoState: Flow<VideoConnectionInfo?>
    val previewStatus: StateFlow<String?>
    val previewFlow: Flow<*>

    /**
     * Unlike setCamera, camera2Enabled is required here rather than nullable.
     */
    fun startPreview(cameraId: String?, camera2Enabled: Boolean)
    fun setCamera(cameraId: String?, camera2Enabled: Boolean?)
    fun setFilter(filter: VideoFilter)
}

package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.features.IManager

/**
 * Extends IManager rather than IMediaConnectionsManager, unlike the incoming and outgoing video
 * managers.
 */
interface IVideoPreviewManager : IManager {
    val previewEnabled: StateFlow<*>
    val previewState: StateFlow<*>
    val videoState: Flow<*>
    val previewStatus: StateFlow<*>
    val previewFlow: Flow<*>

    fun startPreview(cameraId: String?, camera2Enabled: Boolean)
    fun setCamera(cameraId: String?, camera2Enabled: Boolean?)
    fun setFilter(filter: VideoFilter)
}

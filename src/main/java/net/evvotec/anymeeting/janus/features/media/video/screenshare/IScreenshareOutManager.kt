/*
 * Declares outgoing screen-share control on top of IMediaConnectionsManager: start capture from
 * MediaProjectionData, observe the resulting connection info as a nullable flow, and stop capture.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

interface IScreenshareOutManager : IMediaConnectionsManager {
    fun startCapture(projection: MediaProjectionData)

    fun observeCapture(): Flow<VideoConnectionInfo?>

    fun stopCapture()
}

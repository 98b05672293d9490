/*
 * Forwards the capture manager's capture info flow to the collector; a null manager emits one
 * null, so collectors still get a value.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo

internal suspend fun FlowCollector<VideoCaptureInfo?>.emitCaptureState(
    manager: IVideoCaptureManager?
) {
    emitAll(manager?.getCaptureInfo() ?: flowOf(null))
}

/*
 * Relays a capture manager's capture info into the calling flow.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo

internal suspend inline fun FlowCollector<VideoCaptureInfo?>.emitCaptureState(manager: IVideoCaptureManager?) {
    // A null manager emits one null, so collectors see that no capture exists instead of getting
    // no value.
    val stateFlow = manager?.getCaptureInfo() ?: flowOf(null)
    emitAll(stateFlow)
}

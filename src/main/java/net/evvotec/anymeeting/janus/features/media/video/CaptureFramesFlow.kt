/*
 * Relays a capture manager's start errors into the calling flow.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.errors.CaptureStartError

internal suspend inline fun FlowCollector<CaptureStartError>.emitCaptureFrames(manager: IVideoCaptureManager?) {
    // A null manager yields an empty flow, so nothing is emitted and the call returns at once.
    emitAll(manager?.errors ?: emptyFlow())
}

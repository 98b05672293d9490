/*
 * Forwards every error from the capture manager's errors flow to the collector; a null manager
 * emits nothing and returns at once.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.errors.CaptureStartError

internal suspend fun FlowCollector<CaptureStartError>.emitCaptureStartErrors(
    manager: IVideoCaptureManager?
) {
    emitAll(manager?.errors ?: emptyFlow())
}

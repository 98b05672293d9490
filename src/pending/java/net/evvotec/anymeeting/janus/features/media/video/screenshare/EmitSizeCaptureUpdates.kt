/*
 * Sets the given size on the owner's current video config, then again two seconds later, and emits
 * nothing. A null config skips that call.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize

internal suspend fun FlowCollector<Unit>.emitSizeCaptureUpdates(
    size: VideoSize,
    owner: ScreenShareOutManager
) {
    emitAll(flow {
        // Apply the size now and once more after a delay
        owner.videoConfig.value?.setVideoSize(size)
        delay(2000)
        // The config is read again here, so a config replaced during the delay gets the second
        // call.
        owner.videoConfig.value?.setVideoSize(size)
    })
}

/*
 * Extracts the withAudio flag from each capturer config and forwards it downstream, skipping any
 * input where value?.withAudio is null.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig

internal class WithAudioCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ScreenShareCapturerConfig?> {
    override suspend fun emit(value: ScreenShareCapturerConfig?) {
        value?.withAudio?.let { collector.emit(it) }
    }
}

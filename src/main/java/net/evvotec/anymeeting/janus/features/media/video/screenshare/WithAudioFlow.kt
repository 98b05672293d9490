/*
 * Exposes a nullable capturer-config flow as a Flow of the withAudio flag, handing each collection
 * to WithAudioCollector; being private, only this file can create one.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig

private class WithAudioFlow(
    private val flow: Flow<ScreenShareCapturerConfig?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(WithAudioCollector(collector))
    }
}

/*
 * Collector that reduces each received collection of pause reasons to one Boolean via the shared
 * SettingsMapper and emits it downstream.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason

internal class VideoOutManagerSettingsFlowCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val settingsMapper: SettingsMapper
) : FlowCollector<T>
        where T : Collection<PauseReason> {
    override suspend fun emit(value: T) {
        downstream.emit(settingsMapper.shouldPause(value))
    }
}

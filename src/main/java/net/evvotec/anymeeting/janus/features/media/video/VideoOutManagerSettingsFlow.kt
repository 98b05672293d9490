package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason

/**
 * Maps each set of pause reasons to one Boolean from SettingsMapper.shouldPause; every upstream
 * value yields one output, with no filtering or deduplication.
 */
internal class VideoOutManagerSettingsFlow(
    private val upstream: Flow<Collection<PauseReason>>
) : Flow<Boolean> {
    private val settingsMapper = SettingsMapper
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(VideoOutManagerSettingsFlowCollector(collector, settingsMapper))
    }
}

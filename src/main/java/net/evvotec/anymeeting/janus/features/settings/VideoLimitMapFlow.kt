/*
 * Presents a flow of JsonPrimitive events as a flow of MaxVideoFeed. Each collect wraps the
 * downstream collector in VideoLimitMapCollector, and the source flow is not collected until then.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonPrimitive
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper
import net.evvotec.anymeeting.janus.data.model.settings.MaxVideoFeed

class VideoLimitMapFlow(private val flow: Flow<JsonPrimitive>) : Flow<MaxVideoFeed> {

    private val mapper = SettingsMapper

    override suspend fun collect(collector: FlowCollector<MaxVideoFeed>) {
        flow.collect(VideoLimitMapCollector(collector, mapper))
    }
}

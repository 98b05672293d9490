/*
 * Presents a flow of JsonArray events as a flow of MaxVideoFeed. Each collect wraps the downstream
 * collector in VideoLimitArrayMapCollector, and the source flow is not collected until then.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonArray
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper
import net.evvotec.anymeeting.janus.data.model.settings.MaxVideoFeed

class VideoLimitArrayMapFlow(private val flow: Flow<JsonArray>) : Flow<MaxVideoFeed> {

    private val mapper = SettingsMapper

    override suspend fun collect(collector: FlowCollector<MaxVideoFeed>) {
        flow.collect(VideoLimitArrayMapCollector(collector, mapper))
    }
}

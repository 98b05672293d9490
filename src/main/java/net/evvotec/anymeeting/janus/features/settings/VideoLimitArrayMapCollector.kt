/*
 * Adapts a downstream collector of MaxVideoFeed so that it accepts JsonArray events. Each array
 * yields exactly one MaxVideoFeed, whose flag comes from index 0 and whose limit comes from index
 * 1.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper
import net.evvotec.anymeeting.janus.data.model.settings.MaxVideoFeed

internal class VideoLimitArrayMapCollector(
    private val collector: FlowCollector<MaxVideoFeed>,
    private val mapper: SettingsMapper
) : FlowCollector<JsonArray> {

    override suspend fun emit(value: JsonArray) {
        // A missing entry, a non-primitive entry or a non-boolean entry gives null, so [] yields a
        // feed with both fields null.
        val limitReached = (value.getOrNull(0) as? JsonPrimitive)?.booleanOrNull
        // Content is parsed as an Int, so 5 or "5" gives 5, while 5.5 or a non-numeric value gives
        // null.
        val limit = (value.getOrNull(1) as? JsonPrimitive)?.content?.toIntOrNull()
        val feed = MaxVideoFeed(
            isLimitReached = limitReached,
            limit = limit
        )

        collector.emit(feed)
    }
}

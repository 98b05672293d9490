/*
 * Forwards one MaxVideoFeed to the wrapped collector for each JsonPrimitive event it receives.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonPrimitive
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper
import net.evvotec.anymeeting.janus.data.model.settings.MaxVideoFeed

internal class VideoLimitMapCollector(
    private val collector: FlowCollector<MaxVideoFeed>,
    private val mapper: SettingsMapper
) : FlowCollector<JsonPrimitive> {

    override suspend fun emit(value: JsonPrimitive) {
        // The flag is always null here. Content of 4 or "4" gives a limit of 4, while text such as
        // "none" gives null.
        collector.emit(MaxVideoFeed(isLimitReached = null, limit = value.content.toIntOrNull()))
    }
}

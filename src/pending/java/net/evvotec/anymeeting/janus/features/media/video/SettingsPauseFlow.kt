/*
 * Flow of pause flags derived from settings: each collect collects source again, wrapping the
 * downstream collector in SettingsPauseCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper

class SettingsPauseFlow(
    private val source: Flow<Collection<SettingsEntity>>
) : Flow<Boolean> {

    /**
     * SettingsMapper is used here as a singleton value, shared by every instance.
     */
    private val settingsMapper: SettingsMapper = SettingsMapper

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SettingsPauseCollector(collector, settingsMapper))
    }
}

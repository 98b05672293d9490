/*
 * Converts each batch of settings entities into one pause flag through settingsMapper.shouldPause
 * and forwards it downstream, one Boolean per collection received.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.mapper.SettingsMapper

class SettingsPauseCollector(
    private val collector: FlowCollector<Boolean>,
    private val settingsMapper: SettingsMapper
) : FlowCollector<Collection<SettingsEntity>> {

    override suspend fun emit(value: Collection<SettingsEntity>) {
        collector.emit(settingsMapper.shouldPause(value))
    }
}

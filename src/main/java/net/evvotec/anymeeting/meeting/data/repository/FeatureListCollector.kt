/*
 * Converts nullable connection-layer feature settings into a domain FeatureList of three booleans
 * and forwards exactly one result per incoming item.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.settings.FeatureList
import net.evvotec.anymeeting.janus.data.model.settings.FeatureState
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList as DomainFeatureList

class FeatureListCollector(
    private val collector: FlowCollector<DomainFeatureList>,
    private val apiDataMapper: ApiDataMapper
) : FlowCollector<FeatureList?> {

    override suspend fun emit(value: FeatureList?) {
        // The safe call makes a null list yield false for every flag, so downstream always
        // receives a FeatureList, never null.
        val isRecordingEnabled = value?.recording == FeatureState.ENABLED
        // Notes require recording to be enabled as well
        val isNotesEnabled = value != null && value.notes == FeatureState.ENABLED
                && value.recording == FeatureState.ENABLED
        // Example: recording and notes ENABLED with denoise in any other state gives true, true,
        // false; with recording not ENABLED, hasNotes is false even when notes is ENABLED.
        val isDenoiseEnabled = value?.denoise == FeatureState.ENABLED
        collector.emit(
            DomainFeatureList(
                hasRecording = isRecordingEnabled,
                hasNotes = isNotesEnabled,
                hasDenoise = isDenoiseEnabled
            )
        )
    }

}

/*
 * Combines a visibility status and a loading status into one MeetingFeatureState that describes
 * the recording feature. A change in either source recomputes the state, but nothing changes until
 * both sources hold a non-null value. The single state object created at construction is changed
 * in place and then reassigned as the value, so observers are told of each update.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.calendar.ui.model.MeetingFeatureState
import net.evvotec.anymeeting.calendar.ui.model.VisibilityStatus
import net.evvotec.anymeeting.extensions.ui.resources.EmptyStringWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper

internal class RecordingFeatureMediator(
    private val visibilitySource: LiveData<VisibilityStatus?>,
    private val loadingSource: LiveData<LoadingStatus?>,
) : MediatorLiveData<MeetingFeatureState>() {

    init {
        value = MeetingFeatureState()
        // Both sources go through the same recompute, so the order in which they arrive does not
        // matter.
        addSource(visibilitySource) { updateRecordingState() }
        addSource(loadingSource) { updateRecordingState() }
    }

    /**
     * If either source is still null, the method returns early and the previous state stays as it
     * is.
     */
    private fun updateRecordingState() {
        updateRecordingState(
            visibilitySource.value ?: return,
            loadingSource.value ?: return
        )
    }

    private fun updateRecordingState(status: VisibilityStatus, loading: LoadingStatus) {
        with(value) {
            this?.exists = status != VisibilityStatus.NOT_EXIST
            this?.available = status == VisibilityStatus.AVAILABLE
            // The spinner shows for LOADING with AVAILABLE, or for READY with HIDDEN. For example,
            // LOADING with HIDDEN gives false.
            this?.loadingVisible = loading == LoadingStatus.LOADING &&
                status == VisibilityStatus.AVAILABLE ||
                loading == LoadingStatus.READY &&
                status == VisibilityStatus.HIDDEN
            // HIDDEN is checked first, so a hidden recording shows the no-access text even while
            // loading.
            this?.message = when {
                status == VisibilityStatus.HIDDEN ->
                    StringResourceWrapper(R.string.meeting_detais_recording_no_access)
                loading == LoadingStatus.LOADING ->
                    StringResourceWrapper(R.string.meeting_details_recording_loading)
                else -> EmptyStringWrapper()
            }
            this?.loadingStatus = loading
            // This reassigns the same instance so that MediatorLiveData notifies its observers.
            // Mutating the object alone would not notify them.
            value = this
        }
    }
}

/*
 * Keeps a single MeetingFeatureState for the notes feature and refreshes it from the notes count
 * and the notes visibility. Either source triggers the update, which reads the latest value of
 * both. The shared state object is changed and then assigned back, so observers are notified.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.calendar.ui.model.MeetingFeatureState
import net.evvotec.anymeeting.calendar.ui.model.VisibilityStatus
import net.evvotec.anymeeting.extensions.ui.resources.EmptyStringWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper

internal class NotesFeatureMediator(
    private val notesSource: LiveData<String?>,
    private val visibilitySource: LiveData<VisibilityStatus?>
) : MediatorLiveData<MeetingFeatureState>() {

    companion object {

        // updates the current state object in place and re-emits it
        private fun updateNotesState(
            mediator: NotesFeatureMediator,
            visibility: VisibilityStatus?,
            notesCount: String?
        ) =
            with(mediator) {
                // Depends on init having set a non-null state, because with a null value the apply
                // block is skipped and nothing is emitted. Observers receive the same object on
                // every update.
                value = value?.apply {
                    exists = visibility != VisibilityStatus.NOT_EXIST
                    // A null notes count is shown as an empty string.
                    secondaryText = StringObjectWrapper(notesCount.orEmpty())
                    // NOT_EXIST clears exists, only AVAILABLE sets available, and only HIDDEN
                    // shows the no-access message and loadingVisible. Any other status, including
                    // null, leaves exists true, available false and the message empty.
                    available = visibility == VisibilityStatus.AVAILABLE
                    message = when (visibility) {
                        VisibilityStatus.HIDDEN -> StringResourceWrapper(
                            R.string.meeting_details_notes_no_access
                        )
                        else -> EmptyStringWrapper()
                    }
                    loadingVisible = visibility == VisibilityStatus.HIDDEN
                    loadingStatus = LoadingStatus.READY
                }
            }
    }

    init {
        // Must run before addSource so the first update has an object to change.
        value = MeetingFeatureState()

        addSource(
            notesSource
        ) {
            updateNotesState(mediator = this, visibilitySource.value, notesSource.value)
        }
        addSource(
            visibilitySource
        ) {
            updateNotesState(mediator = this, visibilitySource.value, notesSource.value)
        }
    }
}

/*
 * Checks the recording and notes feature mediators. They turn visibility LiveData, plus loading
 * LiveData for recording, into a state with exists, available, loadingVisible and message fields.
 * Each mediator is kept active by an empty observer, so changes to a source show up in its value.
 * Messages are compared by their string resource id.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.calendar.ui.model.VisibilityStatus
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingFeatureMediatorsTest {

    @Test
    fun recordingAndNotesShowLoadingOrNoAccess() {
        // Both sources start with a value, so the mediator has a state as soon as it is observed.
        val visibility = MediatorLiveData(VisibilityStatus.AVAILABLE)
        val loading = MediatorLiveData(LoadingStatus.LOADING)
        val recording = RecordingFeatureMediator(visibility, loading).apply { observeForever { } }
        // AVAILABLE while LOADING gives a feature that exists, is available, and shows its loading
        // indicator and loading message.
        with(recording.value!!) {
            assertEquals(listOf(true, true, true), listOf(exists, available, loadingVisible))
            assertEquals(R.string.meeting_details_recording_loading, (message as StringResourceWrapper).id)
        }
        // HIDDEN replaces the loading message with the no-access one and makes the feature
        // unavailable, even though loading is still LOADING.
        visibility.value = VisibilityStatus.HIDDEN
        assertEquals(R.string.meeting_detais_recording_no_access, (recording.value!!.message as StringResourceWrapper).id)
        assertEquals(false, recording.value!!.available)

        val notesVisibility = MutableLiveData<VisibilityStatus?>(VisibilityStatus.HIDDEN)
        // Notes start HIDDEN, so the first state already carries the notes no-access message.
        val notes = NotesFeatureMediator(MutableLiveData("3"), notesVisibility).apply { observeForever { } }
        assertEquals(R.string.meeting_details_notes_no_access, (notes.value!!.message as StringResourceWrapper).id)
        // NOT_EXIST turns exists off.
        notesVisibility.value = VisibilityStatus.NOT_EXIST
        assertEquals(false, notes.value!!.exists)
    }
}

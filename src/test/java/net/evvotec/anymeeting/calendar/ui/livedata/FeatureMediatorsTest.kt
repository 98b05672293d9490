package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.calendar.ui.model.VisibilityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureMediatorsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun recordingWaitsForBothSourcesAndHiddenMeansNoAccess() {
        val visibility = MediatorLiveData<VisibilityStatus>()
        val loading = MediatorLiveData<LoadingStatus>()
        val recording = RecordingFeatureMediator(visibility, loading).apply { observeForever { } }
        visibility.value = VisibilityStatus.AVAILABLE
        assertEquals(false, recording.value!!.exists)
        loading.value = LoadingStatus.LOADING
        assertEquals(listOf(true, true, true), recording.value!!.run { listOf(exists, available, loadingVisible) })
        assertEquals("The recording is being prepared.", recording.value!!.message.resolve(context))
        visibility.value = VisibilityStatus.HIDDEN
        assertEquals(false, recording.value!!.available)
        assertEquals("Only the host can see the recording of this meeting.", recording.value!!.message.resolve(context))

        val notes = NotesFeatureMediator(MutableLiveData("3"), MutableLiveData(VisibilityStatus.HIDDEN)).apply { observeForever { } }
        assertEquals("Only the host can see the notes of this meeting.", notes.value!!.message.resolve(context))
        assertEquals("3", notes.value!!.secondaryText.resolve(context))
    }
}

/*
 * Checks that loading data given to MeetingLoadInteractor is held until the conference state
 * changes, and is then cleared. The repository proxy returns a state LiveData that the test
 * controls.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.lang.reflect.Proxy
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingLoadInteractorTest {

    @Test
    fun meetingStateChangeEndsLoading() {
        val state = MutableLiveData<ConferenceState>()
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMeetingRepository::class.java)) { _, m, _ ->
            if (m.name == "getConferenceStateLiveData") state else null
        } as IMeetingRepository
        val interactor = MeetingLoadInteractor(repository)
        val data = LoadingMeetingData("123", "9")
        interactor.postLoadingMeetingData(data)
        // Idling runs any pending main-looper work before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(data, interactor.loadingMeetingData.value)

        // A change to CONNECTING must clear the loading data.
        state.value = ConferenceState.CONNECTING
        // Idling runs any main-looper work the state change started before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(interactor.loadingMeetingData.value)
    }
}

/*
 * Checks that JoinRequestStateMediator combines the waiting flag, the lobby message and meeting
 * errors into one JoinRequestState. Waiting with a message gives a waiting state. A
 * LOCKED_AND_DECLINED error event ends the waiting, marks the request declined, keeps the message
 * and consumes the event.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

import androidx.lifecycle.MutableLiveData
import java.lang.reflect.Proxy
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.NotificationEventsMediator
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoinRequestStateMediatorTest {

    @Test
    fun waitingInTheLobbyEndsWhenTheHostDeclines() {
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMeetingRepository::class.java)) { _, _, _ -> null } as IMeetingRepository
        val waiting = MutableLiveData<Boolean>()
        val message = MutableLiveData<String>()
        val errors = MutableLiveData<Event<MeetingError>>()
        // The message LiveData is also passed to the notifications mediator in its position; every
        // other source is a fresh, empty LiveData.
        val notifications = NotificationEventsMediator(
            repository, MeetingNotificationsMapper(), androidx.lifecycle.MediatorLiveData(), MutableLiveData(), MutableLiveData(),
            MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(),
            MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), message, MutableLiveData(), MutableLiveData()
        )
        val state = JoinRequestStateMediator(waiting, message, notifications, errors)
        // Observing activates the mediator so that it follows its sources.
        state.observeForever { }
        waiting.value = true
        message.value = "Please wait"
        // Waiting is true, declined is false, and the message is carried through.
        assertEquals(JoinRequestState(true, false, "Please wait"), state.value)
        val declined = Event(MeetingError(MeetingError.Type.LOCKED_AND_DECLINED))
        errors.value = declined
        assertEquals(JoinRequestState(false, true, "Please wait"), state.value)
        // The event is marked handled, so later readers of it get no content.
        assertEquals(true, declined.hasBeenHandled)
    }
}

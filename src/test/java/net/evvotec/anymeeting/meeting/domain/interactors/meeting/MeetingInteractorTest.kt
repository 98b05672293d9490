/*
 * Checks MeetingInteractor against four proxy collaborators that answer by method name, return
 * type and arguments. One test sets login info and expects the fourth collaborator's startMeeting
 * to receive the join info, the attendant info and the saved settings, in that order. The other
 * expects the roster to list the join requests that the repository's LiveData holds.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.lang.reflect.Proxy
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingLoginInfo
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.model.roster.Roster
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingInteractorTest {

    /**
     * The proxy passes null arguments for a no-argument method, so they become an empty array.
     * There is no false fallback, so a null answer from a primitive-returning method would throw.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Class<*>, Array<Any?>) -> Any?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, m.returnType, a ?: arrayOf()) } as T

    @Test
    fun joiningStartsTheMeetingWithTheLoginAndSavedSettings() {
        val started = mutableListOf<Any?>()
        val settings = RalvoTor()
        val interactor = MeetingInteractor(
            fake { name, _, _ -> if (name == "getRalvoTor") settings else null },
            fake { _, _, _ -> null },
            fake { _, _, _ -> null },
            fake { name, type, args ->
                if (name == "startMeeting") started.addAll(args)
                // Any method whose return type can take a MediatorLiveData gets a fresh one, so
                // LiveData getters return an object rather than null.
                if (type.isAssignableFrom(MediatorLiveData::class.java)) MediatorLiveData<Any>() else null
            },
            MeetingNotificationsMapper()
        )
        val login = MeetingLoginInfo(
            true, MeetingJoinInfo("m1", "123", null),
            AttendantConnectionInfo("123", "a1", null, false, "Ann", "a@b.c", null, "web", "t", true, false, null)
        )
        interactor.setLoginInfo(login)
        // startMeeting receives the join info, then the attendant info, then the settings from
        // getRalvoTor.
        assertEquals(listOf(login.joinInfo, login.attendantInfo, settings), started)
    }

    @Test
    fun rosterListsTheWaitingJoinRequests() {
        val requests = listOf(AttendeeJoinRequest("5", "bo@b.c", null, null, true))
        val interactor = MeetingInteractor(
            fake { _, _, _ -> null }, fake { _, _, _ -> null }, fake { _, _, _ -> null },
            fake { name, type, _ ->
                if (name == "getJoinRequestsLiveData") MutableLiveData(requests)
                else if (type.isAssignableFrom(MediatorLiveData::class.java)) MediatorLiveData<Any>() else null
            },
            MeetingNotificationsMapper()
        )
        var roster: Roster? = null
        // Observing activates the roster so that it reads the join requests source.
        interactor.roster.observeForever { roster = it }
        // Roster equality compares the wrapped request list.
        assertEquals(Roster(requests), roster)
    }
}

/*
 * Drives MeetingJoinInteractor with a hand-written API repository and proxy fakes to check how
 * join attempts end. Mutable fields let each test shape the meeting details, read the passcode
 * sent on login and see the access tokens stored. join runs a login, idles the main looper and
 * reads the join error event. The cases cover a passcode-protected meeting, a locked link, a
 * meeting that has not started, and a join while another conference is connected.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.join

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingStatus
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingApiRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class MeetingJoinInteractorTest {

    /**
     * Setting this to CONNECTED makes a further join be refused as a second meeting.
     */
    private val state = MutableLiveData(ConferenceState.IDLE)
    /**
     * Collects every string passed to setAccessToken.
     */
    private val shortcuts = mutableListOf<String>()
    /**
     * Starts as a started meeting; tests copy it to change the status, start time or passcode flag
     * before joining.
     */
    private var info = MeetingJoinInfo("123456", "123456", MeetingStatus.STARTED, url = "node.example")
    /**
     * This marker differs from null, so it tells "createMeeting was never called" apart from
     * "called with a null passcode".
     */
    private var loginPasscode: String? = "unset"

    /**
     * A proxy cannot return null for a primitive boolean, so a null answer becomes false there.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            answer(m.name, a) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private val api = object : IMeetingApiRepository {
        override suspend fun requestMeetingToken(meetingId: String, meetingPassword: String) = Unit
        override suspend fun fetchMeetingInfo(meetingId: String) = false
        // Always fails as LOCKED with HTTP 403 and an empty body; no other method of this fake
        // reports LOCKED.
        override suspend fun fetchRalvoTor(meetingId: String): MeetingJoinInfo = throw MeetingException(
            MeetingError(MeetingError.Type.LOCKED), Response.error<Any>(403, "".toResponseBody())
        )
        override suspend fun fetchAttendants(): String? = null
        override suspend fun deleteMeeting(meetingId: String) = Unit
        override suspend fun fetchMeetingList() = "room"
        override suspend fun updateMeeting(meetingId: String, passcode: String?): MeetingJoinInfo? = null
        // Returns the current info, so a change made before join takes effect.
        override suspend fun getMeetingDetails(meetingId: String) = info
        override suspend fun createMeeting(
            meetingCode: String, userName: String?, userEmail: String?, loggedAsHost: Boolean,
            withAuthorization: Boolean, passcode: String?, skipPasscode: Boolean
        ): AttendantConnectionInfo {
            // Records the passcode of each login, replacing the marker.
            loginPasscode = passcode
            // The non-null assertions require that join data reaching createMeeting carries both a
            // user name and an email.
            return AttendantConnectionInfo(meetingCode, "7", null, false, userName!!, userEmail!!, null, "attendee", "t", false, false, null)
        }
        override suspend fun leaveMeeting(meetingId: String) = Unit
    }

    private val interactor = MeetingJoinInteractor(
        fake<IUserInfoProvider> { _, _ -> null },
        fake<IMeetingStorageRepository> { name, args -> if (name == "setAccessToken") shortcuts += args!![0] as String; null },
        api,
        fake<IMeetingRepository> { name, _ -> if (name == "getConferenceStateLiveData") state else null }
    )

    private fun join(data: MeetingJoinData): MeetingError? = runBlocking {
        interactor.loginMeeting(data)
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the event content only if nothing has handled it yet; null means no error event is
        // waiting.
        interactor.joinState.value?.getContentIfNotHandled()
    }

    @Test
    fun passwordProtectedMeetingNeedsThePassword() {
        // The meeting now requires a passcode, while the join data carries none.
        info = info.copy(isPasscodeRequired = true)
        val data = MeetingJoinData("123456", "Ann", "ann@mail.example")
        val error = join(data)!!
        assertEquals(MeetingError.Type.SECURED_MEETING, error.type)
        // The error carries the join data, so a retry can reuse it with a password added.
        assertEquals(data, error.joinData)
        // No login was attempted without the password.
        assertEquals("unset", loginPasscode)
        // With a password, the login succeeds with attendant 7 from createMeeting.
        runBlocking { assertEquals("7", interactor.loginMeeting(data.copy(password = "pw"))!!.attendantInfo.attendantId) }
        assertEquals("pw", loginPasscode)
    }

    @Test
    fun lockedMeetingLinkIsReportedAndRemembered() {
        // fetchRalvoTor is the only source of LOCKED in the fake API, so this non-numeric code
        // leads there. The code is then stored through setAccessToken.
        assertEquals(MeetingError.Type.LOCKED, join(MeetingJoinData("john.doe", "Ann", "a@b.example"))!!.type)
        assertEquals(listOf("john.doe"), shortcuts)
    }

    @Test
    fun notStartedOrSecondMeetingIsRefused() {
        // The start time is expected back as the error message.
        info = info.copy(status = MeetingStatus.NOT_STARTED, startTime = "10:00")
        val notStarted = join(MeetingJoinData("123456", "Ann", "a@b.example"))!!
        assertEquals(MeetingError.Type.NOT_STARTED to "10:00", notStarted.type to notStarted.message)
        // Another conference is connected from here on.
        state.value = ConferenceState.CONNECTED
        // A code without a name or email is enough to be refused.
        assertEquals(MeetingError.Type.JOINING_SECOND_MEETING, join(MeetingJoinData("123456"))!!.type)
        // With a conference connected, startOrJoinActive(null) gives null.
        assertNull(runBlocking { interactor.startOrJoinActive(null) })
    }
}

/*
 * Carries out the meeting service's REST requests for the meeting domain on the injected
 * dispatcher. Requests that need no sign-in go to FirebirdApi, and the signed-in user's go to
 * FirebirdAuthenticatedApi. Every method except fetchAttendants runs through call, which turns an
 * HttpException into the domain exception chosen by the FirebirdDataMapper function it is given.
 * Some methods chain two requests, reading a meeting first to learn the id that the second request
 * needs.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdApi
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.meeting.data.model.firebird.AttendantLoginRequest
import net.evvotec.anymeeting.meeting.data.model.firebird.MeetingTitleRequest
import net.evvotec.anymeeting.meeting.data.model.firebird.mapper.FirebirdDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingApiRepository
import retrofit2.HttpException

/** The meeting service's REST calls; HTTP failures become the meeting domain's exceptions. */
class MeetingApiRepository(
    private val firebirdApi: FirebirdApi,
    private val firebirdAuthenticatedApi: FirebirdAuthenticatedApi,
    private val mapper: FirebirdDataMapper,
    private val dispatcher: CoroutineDispatcher,
) : IMeetingApiRepository {

    /**
     * Runs block on the dispatcher and converts only HttpException, so other failures and
     * cancellation pass through unchanged.
     */
    private suspend fun <T> call(toException: (HttpException) -> Exception, block: suspend () -> T): T =
        withContext(dispatcher) {
            try {
                block()
            } catch (e: HttpException) {
                throw toException(e)
            }
        }

    /** Renames the meeting (the title goes to the others through the meeting node). */
    override suspend fun requestMeetingToken(meetingId: String, meetingPassword: String) =
        call(mapper::toHostException) { firebirdAuthenticatedApi.updateMeetingTitle(meetingId, MeetingTitleRequest(meetingPassword)) }

    override suspend fun fetchMeetingInfo(meetingId: String): Boolean =
        call(mapper::toHostException) { firebirdAuthenticatedApi.getHostInfo(meetingId).isHost }

    /**
     * The meetingId argument is sent to the shortcut lookup, not to the lookup by meeting id.
     */
    override suspend fun fetchRalvoTor(meetingId: String): MeetingJoinInfo =
        call(mapper::toMeetingException) { mapper.mapMeetingJoinInfo(firebirdApi.getMeetingByShortcut(meetingId)) }

    /** Null when the user hosts no meeting now (404). */
    override suspend fun fetchAttendants(): String? = withContext(dispatcher) {
        try {
            firebirdAuthenticatedApi.getActiveMeeting().data().code
        } catch (e: HttpException) {
            // A 404 means there is no active meeting and gives null; any other HTTP failure
            // becomes a host exception.
            if (e.code() == 404) null else throw mapper.toHostException(e)
        }
    }

    /** Ends the meeting for everyone. */
    override suspend fun deleteMeeting(meetingId: String) = call(mapper::toHostException) {
        // The access code is not the meeting id, so the meeting is read first to get its id, and
        // then state 3 is set.
        val info = firebirdAuthenticatedApi.getMeetingInfo(meetingId).data()
        firebirdAuthenticatedApi.setMeetingState(meetingId, info.id, STATE_ENDED)
    }

    /**
     * A room with no code gives an empty string.
     */
    override suspend fun fetchMeetingList(): String =
        call(mapper::toHostException) { firebirdAuthenticatedApi.getPersonalRoom().data().code.orEmpty() }

    override suspend fun updateMeeting(meetingId: String, passcode: String?): MeetingJoinInfo? =
        call(mapper::toMeetingException) {
            // The join-before-host answer is dropped. The details are fetched afterwards, so the
            // result shows the meeting as it stands after the request.
            firebirdApi.joinBeforeHost(meetingId, passcode)
            mapper.mapMeetingJoinInfo(firebirdApi.getMeetingDetails(meetingId))
        }

    override suspend fun getMeetingDetails(meetingId: String): MeetingJoinInfo =
        call(mapper::toMeetingException) { mapper.mapMeetingJoinInfo(firebirdApi.getMeetingDetails(meetingId)) }

    override suspend fun createMeeting(
        meetingCode: String,
        userName: String?,
        userEmail: String?,
        loggedAsHost: Boolean,
        withAuthorization: Boolean,
        passcode: String?,
        skipPasscode: Boolean
    ): AttendantConnectionInfo = call(mapper::toAttendantException) {
        // The arguments follow AttendantLoginRequest's field order: name, email, isHost, passcode,
        // skipPasscode.
        val request = AttendantLoginRequest(userName, userEmail, loggedAsHost, passcode, skipPasscode)
        // withAuthorization picks the signed-in API, and otherwise the unauthenticated one is
        // used; both post the same request.
        mapper.mapAttendant(
            if (withAuthorization) firebirdAuthenticatedApi.loginAttendant(meetingCode, request)
            else firebirdApi.loginAttendant(meetingCode, request)
        )
    }

    /** Starts the host's meeting. */
    override suspend fun leaveMeeting(meetingId: String) = call(mapper::toHostException) {
        val info = firebirdAuthenticatedApi.getMeetingInfo(meetingId).data()
        // This is the same two-step sequence as deleteMeeting, but it sets state 1.
        firebirdAuthenticatedApi.setMeetingState(meetingId, info.id, STATE_STARTED)
    }

    private companion object {
        const val STATE_STARTED = 1
        const val STATE_ENDED = 3
    }
}

/*
 * Takes a meeting code and user details, checks the meeting can be joined, and logs the user in as
 * an attendant. startOrJoinActive fills in a missing code, name or email and hands off to
 * loginMeeting. loginMeeting saves credentials, gets the join info (starting the meeting first if
 * the user is the host), applies the passcode and direct-join rules, and then logs in. Both public
 * entry points catch every exception, turn it into a JoinMeetingException with parseJoinException,
 * post its error on joinState and return null. The helpers throw instead. Both entry points first
 * require the conference state to be idle.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.join

import androidx.lifecycle.MutableLiveData
import java.io.IOException
import java.util.concurrent.CancellationException
import net.evvotec.anymeeting.extensions.data.meetingIdPattern
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.domain.exceptions.AttendantException
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingException
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingHostException
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingLoginInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingStatus
import net.evvotec.anymeeting.meeting.domain.model.conference.isIdle
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingApiRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository
import net.evvotec.logger.LoggerFactory

class MeetingJoinInteractor(
    private val userInfoProvider: IUserInfoProvider,
    private val meetingStorageRepository: IMeetingStorageRepository,
    private val meetingApiRepository: IMeetingApiRepository,
    private val meetingRepository: IMeetingRepository
) : IMeetingJoinInteractor {

    private val logger = LoggerFactory.createLogger("MeetingJoinInteractor", "Meeting connection")

    /**
     * A failed startOrJoinActive or loginMeeting posts exactly one Event here with the parsed
     * MeetingError. A successful call posts nothing.
     */
    override val joinState = MutableLiveData<Event<MeetingError>?>()

    override suspend fun startOrJoinActive(joinData: MeetingJoinData?): MeetingLoginInfo? {
        try {
            checkNoActiveMeeting()
            // The code falls back in order: the caller's code, then the code returned by
            // fetchAttendants, then the result of fetchMeetingList.
            val meetingCode = joinData?.meetingCode
                ?: meetingApiRepository.fetchAttendants()
                ?: meetingApiRepository.fetchMeetingList()
            val userName = userInfoProvider.userName
                ?: joinData?.userName
                ?: meetingStorageRepository.getAccessToken()
            val userEmail = userInfoProvider.userEmail
                ?: joinData?.userEmail
                ?: meetingStorageRepository.getRefreshToken()
            // An empty name or email is rejected the same way as a null one, with EMAIL_INVALID.
            if (userName.isNullOrEmpty() || userEmail.isNullOrEmpty()) {
                throw JoinMeetingException(MeetingError.Type.EMAIL_INVALID, null)
            }
            val data = MeetingJoinData(
                meetingCode = meetingCode,
                userName = userName,
                userEmail = userEmail,
                allowDirectJoin = joinData?.allowDirectJoin == true,
                options = joinData?.options
            )
            // loginMeeting catches and posts its own failures, so this catch sees only errors from
            // the steps above.
            return loginMeeting(data)
        } catch (e: Exception) {
            // The caller's original joinData, possibly null, is attached to the posted error.
            joinState.postEvent(parseJoinException(e, joinData).error)
            return null
        }
    }

    override suspend fun loginMeeting(joinData: MeetingJoinData): MeetingLoginInfo? {
        try {
            // This check repeats because loginMeeting is also a public entry point.
            checkNoActiveMeeting()
            // Credentials are stored before any network call, so they stay saved even when the
            // join fails later.
            meetingStorageRepository.saveCredentials(
                meetingCode = joinData.meetingCode,
                name = joinData.userName,
                email = joinData.userEmail
            )
            var meetingJoinInfo = getMeetingJoinInfo(joinData)
            // The user counts as host only when logged in with the same email, and the answer
            // comes from fetchMeetingInfo. Here it is asked for the resolved meetingId, while
            // getMeetingJoinInfo(joinData) asks for the raw meetingCode.
            val loggedAsHost = if (userInfoProvider.isLoggedIn() && joinData.userEmail == userInfoProvider.userEmail) {
                meetingApiRepository.fetchMeetingInfo(meetingJoinInfo.meetingId)
            } else {
                false
            }
            // Only a non-host is stopped by this check, and only when a passcode is required and
            // none is given. A blank password counts as none.
            val isPasscodeRusingError = !loggedAsHost && meetingJoinInfo.isPasscodeRequired &&
                                        joinData.password.isNullOrBlank()
            if (isPasscodeRusingError) {
                throw JoinMeetingException(MeetingError.Type.SECURED_MEETING, null)
            }
            // When joinBeforeHost returns null, the session status is checked again with
            // canJoinDirectly false. A NOT_STARTED meeting, which was let through earlier, now
            // fails.
            if (isDirectJoinAllowed(meetingJoinInfo, joinData)) {
                val joinedBeforeHostInfo = joinBeforeHost(joinData)
                if (joinedBeforeHostInfo != null) {
                    meetingJoinInfo = joinedBeforeHostInfo
                } else {
                    checkSessionStatus(meetingJoinInfo, false)?.let { throw it }
                }
            }
            // login uses the meetingId of the join info, which may have been replaced.
            // Authorization is sent whenever the user is logged in, host or not.
            val attendantInfo = login(
                joinData,
                meetingJoinInfo.meetingId,
                loggedAsHost,
                userInfoProvider.isLoggedIn()
            )
            return MeetingLoginInfo(loggedAsHost, meetingJoinInfo, attendantInfo)
        } catch (e: Exception) {
            joinState.postEvent(parseJoinException(e, joinData).error)
            return null
        }
    }

    fun isDirectJoinAllowed(joinInfo: MeetingJoinInfo, joinData: MeetingJoinData): Boolean {
        // Example: logged in, allowDirectJoin true, no active session, canJoinDirectly true,
        // passcode required and skipPasscode true gives true. With skipPasscode false it gives
        // false.
        return joinData.allowDirectJoin &&
                userInfoProvider.isLoggedIn() &&
                !joinInfo.hasActiveSession &&
                (joinInfo.canJoinDirectly && (!joinInfo.isPasscodeRequired || joinInfo.isPasscodeRequired && joinData.skipPasscode))
    }

    fun checkNoActiveMeeting() {
        // Any non-idle conference state blocks joining and raises JOINING_SECOND_MEETING.
        if (!meetingRepository.conferenceStateLiveData.value.isIdle) {
            throw JoinMeetingException(MeetingError(MeetingError.Type.JOINING_SECOND_MEETING))
        }
    }

    suspend fun getMeetingJoinInfo(
        meetingCode: String,
        joinData: MeetingJoinData?
    ): MeetingJoinInfo {
        // A code that matches meetingIdPattern is looked up as a meeting id. Any other code goes
        // through fetchRalvoTor and is stored with setAccessToken.
        val isMeetingId = meetingIdPattern.matcher(meetingCode).matches()
        try {
            val joinInfo = if (isMeetingId) {
                meetingApiRepository.getMeetingDetails(meetingCode)
            } else {
                meetingApiRepository.fetchRalvoTor(meetingCode).also {
                    meetingStorageRepository.setAccessToken(meetingCode)
                }
            }
            // With direct join allowed, a NOT_STARTED meeting passes. COMPLETED and ARCHIVED still
            // throw.
            val skipSessionCheck = joinData != null && isDirectJoinAllowed(joinInfo, joinData)
            checkSessionStatus(joinInfo, skipSessionCheck)?.let { throw it }
            // Status errors are raised first, so a finished non-web meeting reports its status
            // rather than MCU_MEETING.
            if (!joinInfo.isWebMeeting) {
                throw JoinMeetingException(MeetingError.Type.MCU_MEETING, joinInfo.meetingId)
            }
            return joinInfo
        } catch (e: Exception) {
            // Re-parsing keeps the type and message of an error that is already a
            // JoinMeetingException. joinData is not passed here, so none is attached.
            val parsedException = parseJoinException(e)
            // For a non-id code, these error types store the code with setAccessToken again before
            // the error is rethrown.
            val isNeedReauth = !isMeetingId && parsedException.error.type in arrayOf(
                MeetingError.Type.EMAIL_LOGGED_IN,
                MeetingError.Type.NOT_HOSTING,
                MeetingError.Type.COMPLETED,
                MeetingError.Type.ARCHIVED,
                MeetingError.Type.NOT_STARTED,
                MeetingError.Type.LOCKED,
                MeetingError.Type.FULL,
                MeetingError.Type.SECURED_MEETING
            )
            if (isNeedReauth) {
                meetingStorageRepository.setAccessToken(meetingCode)
            }
            throw parsedException
        }
    }

    suspend fun getMeetingJoinInfo(joinData: MeetingJoinData): MeetingJoinInfo {
        // A host starts the meeting before its join info is fetched.
        val loggedAsHost = if (userInfoProvider.isLoggedIn() && joinData.userEmail == userInfoProvider.userEmail) {
            meetingApiRepository.fetchMeetingInfo(joinData.meetingCode)
        } else {
            false
        }
        if (loggedAsHost) {
            startMeeting(joinData.meetingCode)
        }
        return getMeetingJoinInfo(joinData.meetingCode, joinData)
    }

    override suspend fun getMeetingInfo(meetingCode: String): MeetingJoinInfo? {
        // With no joinData the direct-join check is skipped, so NOT_STARTED always fails here.
        return getMeetingJoinInfo(meetingCode, null)
    }

    suspend fun joinBeforeHost(joinData: MeetingJoinData): MeetingJoinInfo? {
        try {
            return meetingApiRepository.updateMeeting(
                joinData.meetingCode,
                joinData.password
            )
        } catch (e: Exception) {
            // Any parsed type other than SERVER_ERROR becomes JOIN_BEFORE_HOST_FAILED, including
            // NO_INTERNET and JOIN_CANCELLED. SERVER_ERROR rethrows the original exception
            // unparsed.
            if (parseJoinException(e).error.type != MeetingError.Type.SERVER_ERROR) {
                throw JoinMeetingException(MeetingError.Type.JOIN_BEFORE_HOST_FAILED, null)
            } else {
                throw e
            }
        }
    }

    suspend fun login(
        joinData: MeetingJoinData,
        meetingId: String,
        loggedAsHost: Boolean,
        withAuthorization: Boolean
    ): AttendantConnectionInfo {
        try {
            return meetingApiRepository.createMeeting(
                meetingCode = meetingId,
                userName = joinData.userName,
                userEmail = joinData.userEmail,
                loggedAsHost = loggedAsHost,
                withAuthorization = withAuthorization,
                passcode = joinData.password,
                skipPasscode = joinData.skipPasscode
            )
        } catch (e: Exception) {
            // Every failure of createMeeting leaves this method as a JoinMeetingException.
            throw parseJoinException(e)
        }
    }

    fun checkSessionStatus(
        joinInfo: MeetingJoinInfo?,
        canJoinDirectly: Boolean
    ): JoinMeetingException? {
        // A null joinInfo gives a null status, which falls to else and returns no error.
        val sessionStatusError: MeetingError? = when (joinInfo?.status) {
            MeetingStatus.COMPLETED -> MeetingError(MeetingError.Type.COMPLETED)
            MeetingStatus.ARCHIVED -> MeetingError(MeetingError.Type.ARCHIVED)
            // NOT_STARTED is waived only when canJoinDirectly is true. Otherwise its error carries
            // the meeting's startTime.
            MeetingStatus.NOT_STARTED -> if (canJoinDirectly) {
                null
            } else {
                MeetingError(MeetingError.Type.NOT_STARTED, joinInfo?.startTime)
            }

            else -> null
        }
        // The error is returned rather than thrown, so each caller decides whether to throw it.
        return if (sessionStatusError != null) {
            logger.e("parseSessionStatusError $sessionStatusError")
            JoinMeetingException(sessionStatusError)
        } else {
            null
        }
    }

    /**
     * StartMeeting
     *
     * @throws JoinMeetingException:
     * Cant start new meeting while already hosting another web meeting
     */
    suspend fun startMeeting(meetingCode: String) {
        val attendantsMeetingCode = meetingApiRepository.fetchAttendants()
        // A non-id code triggers fetchMeetingList only when fetchAttendants returned null. For an
        // id code, matching codes do nothing, a null code calls leaveMeeting, and a different code
        // throws STARTING_SECOND_MEETING naming that code.
        val isMeetingId = meetingIdPattern.matcher(meetingCode).matches()
        if (!isMeetingId) {
            if (attendantsMeetingCode == null) {
                meetingApiRepository.fetchMeetingList()
            }
        } else when (attendantsMeetingCode) {
            meetingCode -> Unit
            null -> meetingApiRepository.leaveMeeting(meetingCode)
            else -> throw JoinMeetingException(
                MeetingError.Type.STARTING_SECOND_MEETING,
                attendantsMeetingCode
            )
        }
    }

    fun parseJoinException(
        e: Exception,
        joinData: MeetingJoinData? = null
    ): JoinMeetingException {
        logger.e("parseJoinException", e)
        // The JoinMeetingException branch comes first, so errors that were already parsed pass
        // through unchanged. Coroutine cancellation maps to JOIN_CANCELLED, and anything
        // unrecognized maps to SERVER_ERROR.
        val meetingError = when (e) {
            is JoinMeetingException -> e.error
            is CancellationException -> MeetingError(MeetingError.Type.JOIN_CANCELLED)
            is IOException -> MeetingError(MeetingError.Type.NO_INTERNET)
            is AttendantException -> e.meetingError
            is MeetingException -> e.meetingError
            is MeetingHostException -> e.meetingError
            else -> MeetingError(MeetingError.Type.SERVER_ERROR)
        }
        // The type and message are copied into a new MeetingError together with joinData. Each
        // call also logs the exception, so a rethrown error can be logged more than once.
        return JoinMeetingException(MeetingError(meetingError.type, meetingError.message, joinData))
    }
}

/*
 * Turns meeting service responses into domain join and attendant models, and turns its HTTP
 * failures into domain exceptions with a typed error. Each to*Exception reads the status code and
 * the service's error message, picks a MeetingError.Type, and wraps both together with the raw
 * response. MeetingApiRepository passes one of these functions to its call wrapper for each
 * request.
 */
package net.evvotec.anymeeting.meeting.data.model.firebird.mapper

import com.google.gson.Gson
import net.evvotec.anymeeting.meeting.data.model.firebird.AttendantInfo
import net.evvotec.anymeeting.meeting.data.model.firebird.ErrorData
import net.evvotec.anymeeting.meeting.data.model.firebird.MeetingDetailsData
import net.evvotec.anymeeting.meeting.domain.exceptions.AttendantException
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingException
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingHostException
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingStatus
import retrofit2.HttpException

/** Maps the meeting service's answers and failures to the meeting domain. */
class FirebirdDataMapper(private val gson: Gson) {

    /**
     * Status matches an enum entry by exact name, so an unknown or missing status gives null. A
     * missing isWebMeeting defaults to true, and the other missing flags default to false.
     */
    fun mapMeetingJoinInfo(data: MeetingDetailsData) = MeetingJoinInfo(
        meetingId = data.meetingId,
        meetingCode = data.meetingCode,
        status = MeetingStatus.entries.firstOrNull { it.name == data.status },
        startTime = data.startTime,
        url = data.url,
        isWebMeeting = data.isWebMeeting ?: true,
        isPasscodeRequired = data.isPasscodeRequired == true,
        hasActiveSession = data.hasActiveSession == true,
        canJoinDirectly = data.canJoinDirectly == true,
        isMeetingLocked = data.isMeetingLocked == true,
        meetingUrl = data.meetingUrl,
        phoneNumber = data.phoneNumber,
        accessCode = data.accessCode,
        attendeePin = data.attendeePin,
        title = data.title,
        hostName = data.hostName,
    )

    fun mapAttendant(info: AttendantInfo) = AttendantConnectionInfo(
        meetingCode = info.meetingCode,
        attendantId = info.attendantId,
        attendantLoginId = info.attendantLoginId,
        isPresenter = info.isPresenter,
        attendantName = info.attendantName,
        attendantEmail = info.attendantEmail,
        attendantLocation = info.attendantLocation,
        attendantType = info.attendantType,
        token = info.token,
        isTrusted = info.isTrusted,
        isExternal = info.isExternal,
        attendConnectionInfo = info.attendConnectionInfo?.let {
            // The four server addresses go in by position, in this order.
            AttendConnectionInfo(it.webServerAddress, it.mediaServerAddress, it.screenSharingServerAddress, it.webRTCGatewayServer)
        },
    )

    /** A failed lookup of a meeting: unknown meetings (the service's known messages, or 404) are NOT_FOUND. */
    fun toMeetingException(e: HttpException): Exception {
        // Without a response there is no code to map, so the original exception is returned as it
        // is.
        val response = e.response() ?: return e
        val message = errorMessage(e)
        val type = when {
            response.code() == 401 -> MeetingError.Type.NOT_AUTHORIZED
            // 401 is tested first, so a 401 with a known message stays NOT_AUTHORIZED. A 500 whose
            // message is in MeetingException.messages becomes NOT_FOUND.
            response.code() == 404 || message in MeetingException.messages -> MeetingError.Type.NOT_FOUND
            else -> MeetingError.Type.SERVER_ERROR
        }
        return MeetingException(MeetingError(type, message), response)
    }

    /** A refused login: a wrong passcode (401), a locked (403) or full (409) meeting. */
    fun toAttendantException(e: HttpException): Exception {
        val response = e.response() ?: return e
        // For example, a 409 gives FULL, and any code not listed, such as 500, gives SERVER_ERROR.
        val type = when (response.code()) {
            401 -> MeetingError.Type.WRONG_PASSWORD
            403 -> MeetingError.Type.LOCKED
            404 -> MeetingError.Type.NOT_FOUND
            409 -> MeetingError.Type.FULL
            else -> MeetingError.Type.SERVER_ERROR
        }
        return AttendantException(MeetingError(type, errorMessage(e)), response)
    }

    /** A refused host action: not the host (403), or any other failure. */
    fun toHostException(e: HttpException): Exception {
        val response = e.response() ?: return e
        // Only 403 is told apart, so 401 and 404 both give SERVER_ERROR.
        val type = if (response.code() == 403) MeetingError.Type.NOT_HOSTING else MeetingError.Type.SERVER_ERROR
        return MeetingHostException(MeetingError(type, errorMessage(e)), response)
    }

    /**
     * runCatching makes an unreadable or non-JSON body give a null message instead of a second
     * failure. The body can be read only once, so each caller asks for it a single time.
     */
    private fun errorMessage(e: HttpException): String? = runCatching {
        e.response()?.errorBody()?.string()?.let { gson.fromJson(it, ErrorData::class.java)?.message }
    }.getOrNull()
}

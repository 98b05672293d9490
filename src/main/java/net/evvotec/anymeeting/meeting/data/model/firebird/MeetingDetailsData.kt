package net.evvotec.anymeeting.meeting.data.model.firebird

import com.google.gson.annotations.SerializedName

/** The meeting service's description of a meeting before joining it; status is NOT_STARTED, STARTED, COMPLETED or ARCHIVED. */
data class MeetingDetailsData(
    @SerializedName("meetingId") val meetingId: String,
    @SerializedName("meetingCode") val meetingCode: String,
    @SerializedName("status") val status: String?,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("isWebMeeting") val isWebMeeting: Boolean?,
    @SerializedName("isPasscodeRequired") val isPasscodeRequired: Boolean?,
    @SerializedName("hasActiveSession") val hasActiveSession: Boolean?,
    @SerializedName("canJoinDirectly") val canJoinDirectly: Boolean?,
    @SerializedName("isMeetingLocked") val isMeetingLocked: Boolean?,
    @SerializedName("meetingUrl") val meetingUrl: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("accessCode") val accessCode: String?,
    @SerializedName("attendeePin") val attendeePin: String?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("hostName") val hostName: String? = null,
)

/** An attendant's login to a meeting. */
data class AttendantLoginRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("isHost") val isHost: Boolean,
    @SerializedName("passcode") val passcode: String?,
    @SerializedName("skipPasscode") val skipPasscode: Boolean,
)

/** A meeting's new title. */
data class MeetingTitleRequest(@SerializedName("title") val title: String)

/** What the meeting service says about a failed request. */
data class ErrorData(@SerializedName("message") val message: String?)

/*
 * Merges a MeetingJoinInfo with an optional login URL, meeting URL and phone details into a new
 * copy, leaving the input object unchanged; a null join info yields null.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.janus.data.model.settings.PhoneInfo
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo

internal class MeetingInfoTransform(
    private val mapper: ApiDataMapper,
) {

    suspend operator fun invoke(
        joinInfo: MeetingJoinInfo?,
        meetingData: PhoneInfo?,
        loginUrl: String?,
        url: String?,
    ): MeetingJoinInfo? {
        if (joinInfo == null) {
            return null
        }
        // Inside with, meetingCode and meetingUrl resolve to joinInfo's own properties, so a null
        // url keeps the existing meetingUrl.
        with(joinInfo) {
            // The four phone fields are taken only from meetingData; when it is null, all four are
            // set to null, replacing any values joinInfo had.
            return joinInfo.copy(
                // Without an explicit login URL, build one from the environment base and the meeting code
                attendeeLoginUrl = loginUrl ?: "${EnvConfig.getBaseUrl()}/$meetingCode",
                meetingUrl = url ?: meetingUrl,
                phoneNumber = meetingData?.phoneNumber,
                accessCode = meetingData?.accessCode,
                attendeePin = meetingData?.attendeePin,
                hostPin = meetingData?.hostPin
            )
        }
    }
}

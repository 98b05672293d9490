package net.evvotec.anymeeting.calendar.domain.repository

import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting

/**
 * The scheduled meetings kept on the device.
 */
interface IDBRepository {
    /**
     * Replaces the meetings that start within [startTime, endTime) with [meetings].
     */
    suspend fun replaceDate(
        meetings: List<ScheduledMeeting>,
        startTime: Long,
        endTime: Long
    )

    /**
     * Marks the meeting with this code as started.
     */
    suspend fun getMeetingByCodeLocal(code: String?)

    suspend fun query(code: String?, externalId: String?): ScheduledMeeting?

    suspend fun replaceAll(meetings: List<ScheduledMeeting>)

    suspend fun query(start: Long, end: Long): List<ScheduledMeeting>
}

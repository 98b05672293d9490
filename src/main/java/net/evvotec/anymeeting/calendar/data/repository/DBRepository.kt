package net.evvotec.anymeeting.calendar.data.repository

import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.domain.repository.IDBRepository
import net.evvotec.anymeeting.common.data.db.meeting.dao.MeetingsDao

class DBRepository(
    private val meetingsDao: MeetingsDao,
    private val mapper: DbDataMapper
) : IDBRepository {

    override suspend fun replaceDate(
        meetings: List<ScheduledMeeting>,
        startTime: Long,
        endTime: Long
    ) {
        // Deleting the range before inserting makes the stored window match the given list, so
        // meetings absent from it disappear locally (in one transaction: no lookup finds it empty).
        meetingsDao.replace(startTime, endTime, mapper.toMeetingEntities(meetings))
    }

    override suspend fun getMeetingByCodeLocal(code: String?) {
        meetingsDao.setIsStarted(code, true)
    }

    // Looks up by external id first, then falls back to the meeting code.
    override suspend fun query(code: String?, externalId: String?): ScheduledMeeting? {
        // When both keys are given, the external id wins. An unmatched or null external id falls
        // back to the code, and null is returned if neither matches.
        val entity = externalId?.let { meetingsDao.queryExternalId(it) }
            ?: code?.let { meetingsDao.queryByCode(it) }
        return entity?.let(mapper::toScheduledMeeting)
    }

    override suspend fun replaceAll(meetings: List<ScheduledMeeting>) {
        // Everything is cleared, including meetings outside the dates covered by the new list.
        meetingsDao.deleteAll()

        meetingsDao.insertAll(mapper.toMeetingEntities(meetings))
    }

    override suspend fun query(start: Long, end: Long): List<ScheduledMeeting> =
        meetingsDao.queryByDate(start, end).map(mapper::toScheduledMeeting)
}

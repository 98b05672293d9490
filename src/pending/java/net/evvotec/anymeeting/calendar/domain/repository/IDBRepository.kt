package net.evvotec.anymeeting.calendar.domain.repository

interface IDBRepository {
    /**
     * A nullable success value reports a miss without failing the Result.
     */
    suspend fun findMeeting(
        meetingCode: String,
        meetingPassword: String
    ): Result<Any?>

    suspend fun getMeetingsInRange(
        startTime: Long,
        endTime: Long
    ): Result<List<Any>>

    suspend fun getMeetingByCodeLocal(
        code: String
    ): Result<Any?>

    /**
     * Codes and the time range are both passed.
     */
    suspend fun deleteMeetings(
        meetingCodes: List<String>,
        startTime: Long,
        endTime: Long
    ): Result<Any>

    suspend fun saveMeetings(
        meetings: List<Any>
    ): Result<Any>
}

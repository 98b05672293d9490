/*
 * Pairs a MeetingError with the failed Retrofit response, while still being an HttpException.
 */
package net.evvotec.anymeeting.meeting.domain.exceptions

import retrofit2.HttpException
import retrofit2.Response

data class AttendantException(val meetingError: MeetingError, val response: Response<*>) : HttpException(response) {
  companion object
}

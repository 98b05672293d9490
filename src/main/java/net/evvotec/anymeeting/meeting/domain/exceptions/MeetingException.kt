/*
 * Carries a MeetingError with the Retrofit response it came from, while still being an
 * HttpException. Its companion holds four fixed message strings shared by every instance.
 */
package net.evvotec.anymeeting.meeting.domain.exceptions

import retrofit2.HttpException
import retrofit2.Response

data class MeetingException(val meetingError: MeetingError, val response: Response<*>) : HttpException(response) {
  companion object {
    val messages = arrayOf(
      "Meeting session not found",
      "Unable to find event creator user",
      "No presentation invitationassociated with session id",
      "error getting meeting via shortcut"
    )
  }
}

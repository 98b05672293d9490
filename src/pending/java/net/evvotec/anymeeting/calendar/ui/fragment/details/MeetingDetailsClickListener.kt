/*
 * Handles clicks on the meeting details screen, picking an action by actionId and reading the
 * fragment's view model at click time. Id 0 posts the current meetingDetails, and id 1 posts its
 * link. Id 2 posts a recording link built from the details and the user's info. Any other id opens
 * the notes through the view model.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.net.Uri
import android.view.View
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.logger.Analytics

class MeetingDetailsClickListener(
    val fragment: MeetingDetailsFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            DETAILS -> {
                val model = fragment.viewModel
                // The event is posted even when no details are loaded. The same holds for the link
                // below, which is then null.
                model.detailsClickEvent.postEvent(model.meetingDetails.value)
            }

            LINK -> {
                val model = fragment.viewModel
                model.linkClickEvent.postEvent(model.meetingDetails.value?.link)
            }

            RECORDINGS -> {
                val model = fragment.viewModel
                val details = model.meetingDetails.value
                if (details != null) {
                    val recordingUrl = details.recordingUrl
                    // Nothing is posted or logged when the details are missing, the URL is null,
                    // or the recording status is not READY.
                    if (recordingUrl != null && details.recordingStatus == LoadingStatus.READY) {
                        val userInfo = model.userInfo.value
                        // Adds the user's screen name and e-mail to the recording link when they are set
                        val link = try {
                            // Example: for a URL ending in ?id=1 with screen name Ann and a blank
                            // e-mail, the built link ends in ?id=1&ScreenName=Ann.
                            // appendQueryParameter encodes the values it adds.
                            val uri = Uri.parse(recordingUrl)
                            val screenName = userInfo?.screenName
                            val email = userInfo?.email
                            val builder = uri.buildUpon()
                            if (!screenName.isNullOrBlank()) {
                                builder.appendQueryParameter("ScreenName", screenName)
                            }
                            if (!email.isNullOrBlank()) {
                                builder.appendQueryParameter("Email", email)
                            }
                            builder.build().toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // When parsing or building fails, a null link is still posted and
                            // logged below.
                            null
                        }
                        model.openRecordingEvent.postEvent(link)
                        Analytics.logEvent("Mobile App - Past Meeting Details - Open Recording link")
                        model.logger.d("open recording url: $link")
                    }
                }
            }

            else -> {
                // Every id other than 0, 1 and 2 lands here.
                fragment.viewModel.openNotes()
            }
        }
    }

    private companion object {

        /**
         * Creators pass these values as raw integers, because the constants are private.
         */
        private const val DETAILS = 0
        private const val LINK = 1
        private const val RECORDINGS = 2
    }

}

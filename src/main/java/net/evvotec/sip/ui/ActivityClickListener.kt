/*
 * Click handler whose clickId picks the target: 0 closes the conversations screen with the
 * fragment's call id, and any other value logs a TOUR_SKIPPED event and jumps to the login
 * screen's last tour page.
 */
package net.evvotec.sip.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.analytics.EventNames

class ActivityClickListener(
    private val activity: AppCompatActivity,
    private val clickId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickId) {
            0 -> {
                (activity as ConversationsActivity).apply {
                    // Does nothing when the fragment is null; an activity of the wrong type throws
                    // ClassCastException in either branch.
                    conversationsFragment?.let { finishWithCallId(it.callId) }
                }
            }
            else -> {
                (activity as LoginActivity).apply {
                    CallScapeApp.appComponent.analytics().logEvent(Event.Builder(EventNames.TOUR_SKIPPED).build())
                    goToLastTourPage()
                }
            }
        }
    }
}

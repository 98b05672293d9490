package net.evvotec.anymeeting.meeting.ui.features.chat

import android.view.View
import net.evvotec.logger.Analytics

/**
 * Only action 0 logs an analytics event; 1 and 2 do nothing.
 */
class ChatClickHandler(
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                Analytics.logEvent("Mobile App - Meeting Chat - Tap Text Field")
            }

            // These actions need no handling on click
            1, 2 -> {
            }
        }
    }
}

/*
 * Logs an analytics event when the custom-background options popup closes without an option having
 * been chosen, since OptionClickListener sets dismissed before dismissing.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.widget.PopupWindow
import net.evvotec.logger.Analytics

class PopupDismissListener(private val popup: CustomBackgroundOptionsPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        if (!popup.dismissed) {
            Analytics.logEvent("Mobile App - Virtual Background - Tap on Uploaded background") { }
        }
    }
}

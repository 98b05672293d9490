/*
 * Handles a tap on a custom-background popup option: the update icon triggers replace and any
 * other icon triggers delete. The popup is then flagged dismissed before dismiss, so its dismiss
 * listener skips logging.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.view.View
import net.intermedia.mobile_callscape.R

class OptionClickListener(
    private val option: CustomBackgroundOptionsPopup.Option,
    private val popup: CustomBackgroundOptionsPopup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = option
        when (item.icon) {
            R.drawable.ic_update -> popup.listener.onReplaceSelected()
            else -> popup.listener.onDeleteSelected()
        }
        popup.dismissed = true
        popup.dismiss()
    }
}

/*
 * Click handler that dials the stored number through the activity's call-through presenter, with
 * null as the last argument.
 */
package net.evvotec.sip.ui

import android.view.View

class CallThroughClickListener(
    private val activity: BaseActivity,
    private val destinationNumber: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.mCallThroughPresenter.callingUtils.makeCall(activity, destinationNumber, null)
    }
}

/*
 * Routes a click to the greeting fragment presenter's viewState, picking the command from the
 * integer action fixed at construction.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import android.view.View

class GreetingClickListener(
    private val fragment: VoicemailGreetingFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment.presenter) {
            when (action) {
                0 -> viewState.switchPlayer(false)
                1 -> viewState.switchPlayer(true)
                2 -> viewState.checkPermissionAndShowRecorder()
                3 -> viewState.checkPermissionAndShowRecorder()
                else -> {
                    viewState.stopPlayer()
                    viewState.showResetGreetingConfirmationDialog()
                }
            }
        }
    }
}

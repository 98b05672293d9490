package net.evvotec.sip.ui.fragments.profile.voicemail

import android.view.View

/**
 * Action is fixed per listener. Any value other than 1 is handled as a digit click, including new
 * values.
 */
class PinSettingClickListener(
    private val fragment: VoicemailPinSettingFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            // Kind 1 goes to the presenter; every other kind reports the clicked view's id.
            if (action == 1) {
                presenter.cancelSaving()
            } else {
                onDigitClicked(view.id)
            }
        }
    }
}

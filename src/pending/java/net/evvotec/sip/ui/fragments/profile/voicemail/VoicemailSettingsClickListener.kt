package net.evvotec.sip.ui.fragments.profile.voicemail

import android.view.View

/**
 * Forwards clicks on the voicemail settings views to the presenter; [action] selects the handler.
 */
class VoicemailSettingsClickListener(
    private val fragment: VoicemailSettingsFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * Any action other than 0, 1 or 2 stops the greeting player, so an unknown value never fails.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.presenter.onGreetingClicked()
            1 -> fragment.presenter.greetingPlayer().play()
            2 -> fragment.presenter.greetingPlayer().pause()
            else -> fragment.presenter.greetingPlayer().stop()
        }
    }
}

package net.evvotec.sip.ui.fragments.voicemail

import android.view.View

/**
 * Forwards clicks on the voicemail screen to the presenter; [action] selects the handler.
 */
class VoicemailFragmentClickListener(
    private val fragment: VoicemailFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only action 0 retries; every other value, not just 1, opens the settings.
        when (action) {
            0 -> fragment.presenter.onRetryClicked()
            else -> fragment.presenter.onSettingsClicked()
        }
    }
}

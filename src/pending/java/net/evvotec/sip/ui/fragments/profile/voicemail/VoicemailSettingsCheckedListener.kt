package net.evvotec.sip.ui.fragments.profile.voicemail

import android.widget.CompoundButton

/**
 * Forwards switch changes on the voicemail settings screen to the presenter; [action] selects the handler.
 */
class VoicemailSettingsCheckedListener(
    private val fragment: VoicemailSettingsFragment,
    private val action: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Action 0 toggles email notifications, 1 toggles transcription; every other value,
        // including out-of-range ones, goes to the attach-audio handler.
        when (action) {
            0 -> fragment.presenter.onEmailNotificationsChanged(isChecked)
            1 -> fragment.presenter.onTranscriptionChanged(isChecked)
            else -> fragment.presenter.onAttachAudioChanged(isChecked)
        }
    }
}

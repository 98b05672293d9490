package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import io.reactivex.functions.Action

/**
 * Completion action for [VoicemailSettingsPresenter]; [type] selects the step to run.
 */
class VoicemailSettingsAction(
    val presenter: VoicemailSettingsPresenter,
    val type: Int
) : Action {
    /**
     * Type 0 hides the progress dialog; 1 and every other value exit the screen.
     */
    override fun run() = when (type) {
        0 -> presenter.viewState.hideSavingProgressDialog()
        1 -> presenter.transitions.onBack()
        else -> presenter.transitions.onBack()
    }
}

/*
 * Runs one of four follow-up steps on a VoicemailPinSettingPresenter when an RxJava stream
 * completes, and type picks which step runs.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import io.reactivex.functions.Action

/**
 * Completion action for [VoicemailPinSettingPresenter]; [type] selects the step to run.
 */
class VoicemailPinSettingAction(
    val presenter: VoicemailPinSettingPresenter,
    val type: Int
) : Action {
    /**
     * Any type other than 0, 1 or 2 clears the pin, disables saving and asks for a vibration.
     */
    override fun run() = when (type) {
        0 -> presenter.transitions.onBack()
        1 -> presenter.viewState.hideSavingProgressDialog()
        2 -> {
            presenter.viewState.notifyPinUpdated()
            presenter.transitions.onClose()
        }
        else -> presenter.updatePinState(
            pin = "",
            isSaveEnabled = false,
            vibrate = true
        )
    }
}

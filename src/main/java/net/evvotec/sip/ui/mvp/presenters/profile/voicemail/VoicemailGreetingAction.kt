package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import io.reactivex.functions.Action

/**
 * Completion action for [VoicemailGreetingPresenter]; [type] selects the view update to run.
 */
class VoicemailGreetingAction(
    val presenter: VoicemailGreetingPresenter,
    val type: Int
) : Action {
    /**
     * Any type other than 0 or 1 dismisses the recorder; no value is a no-op.
     */
    override fun run() = when (type) {
        0 -> presenter.viewState.hideSavingProgressDialog()
        1 -> presenter.viewState.updateViews(false)
        else -> presenter.viewState.dismissRecorder()
    }
}

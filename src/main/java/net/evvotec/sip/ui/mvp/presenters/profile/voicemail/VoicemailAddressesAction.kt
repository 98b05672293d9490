package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import io.reactivex.functions.Action

/**
 * One Action class serves several VoicemailAddressesPresenter callbacks, chosen by actionId.
 */
class VoicemailAddressesAction(val presenter: VoicemailAddressesPresenter, val actionId: Int) :
    Action {

    // Id 0 hides the saving progress, any other id closes the screen.
    override fun run() {
        when (actionId) {
            0 -> presenter.viewState.hideSavingProgressDialog()
            else -> presenter.transitions.onClose()
        }
    }
}

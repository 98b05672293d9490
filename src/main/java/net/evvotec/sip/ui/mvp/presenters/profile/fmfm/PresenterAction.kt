/*
 * Runs one presenter callback chosen by index: 0 hides loading and 1 goes back on
 * FmFmEditRulePresenter; any other hides FmFmSettingsPresenter's saving dialog.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import io.reactivex.functions.Action
import net.evvotec.sip.ui.mvp.presenters.BasePresenter

class PresenterAction(private val presenter: BasePresenter<*>, private val index: Int) : Action {
    override fun run() {
        when (index) {
            0 -> (presenter as FmFmEditRulePresenter).viewState.hideLoading()
            1 -> (presenter as FmFmEditRulePresenter).transitions.onBack()
            else -> (presenter as FmFmSettingsPresenter).viewState.hideSavingProgressDialog()
        }
    }
}

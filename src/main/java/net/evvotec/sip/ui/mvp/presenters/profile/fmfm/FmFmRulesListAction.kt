/*
 * An RxJava Action whose kind picks what run does to the presenter: 0 hides the saving dialog, 1
 * closes, anything else goes back.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import io.reactivex.functions.Action

class FmFmRulesListAction(val presenter: FmFmRulesListPresenter, val kind: Int): Action {
    override fun run() {
        when(kind) {
            0 -> presenter.viewState.hideSavingProgressDialog()
            1 -> presenter.transitions.onClose()
            else -> presenter.transitions.onBack()
        }
    }
}

/*
 * Maps index to an FmFmRingSettingsPresenter callback: 0 hides the saving dialog, 1 goes back, any
 * other opens the ring duration chooser.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import io.reactivex.functions.Action

class RingSettingsAction(private val presenter: FmFmRingSettingsPresenter, private val index: Int) : Action {
    override fun run() {
        when (index) {
            0 -> presenter.viewState.hideSavingProgressDialog()
            1 -> presenter.transitions.goBack()
            else -> presenter.transitions.openRingDurationChooser()
        }
    }
}

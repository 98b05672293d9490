package net.evvotec.sip.ui.mvp.presenters.profile.silentmode

import io.reactivex.functions.Action

class PresenterIndexedAction(
    @JvmField val presenter: SilentModeSettingsPresenter,
    @JvmField val index: Int
) : Action {

    // The index selects which of the presenter's actions this instance runs.
    override fun run() {
        // Index 0 hides progress; every other value, not only 1, navigates back.
        when (index) {
            0 -> presenter.viewState.hideProgress()
            else -> presenter.transitions.onBack()
        }
    }
}

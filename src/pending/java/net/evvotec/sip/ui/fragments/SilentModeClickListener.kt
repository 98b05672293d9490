package net.evvotec.sip.ui.fragments

import android.view.View

class SilentModeClickListener(
    val fragment: SilentModeFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * Dispatches on the action code fixed at construction: 0 toggles silent mode, 1 and 2 turn the
     * schedule on and open it, 3 opens events.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val presenter = fragment.mPresenter
                val enabled = !presenter.interactor.settings.enabled
                // While the presenter reports an update in progress, the toggle is dropped and a
                // tap changes nothing.
                if (!presenter.isUpdating) {
                    presenter.interactor.setEnabled(enabled)
                    presenter.applySettings(presenter.interactor.settings)
                }
            }

            1 -> {
                val presenter = fragment.mPresenter
                presenter.interactor.setScheduleEnabled(true)
                presenter.applySettings(presenter.interactor.settings)
                presenter.transitions.openSilentModeSchedule()
            }

            2 -> {
                val presenter = fragment.mPresenter
                presenter.interactor.setScheduleEnabled(true)
                presenter.applySettings(presenter.interactor.settings)
                presenter.transitions.openSilentModeSchedule()
            }

            3 -> {
                fragment.mPresenter.onOpenEvents()
            }

            else -> {
                fragment.mPresenter
            }
        }
    }
}

/*
 * Handles taps on the silent mode screen by integer action: 0 flips the stored enabled flag, 1 and
 * 2 both turn the schedule on, refresh the view and open the schedule screen, and 3 shows events.
 */
package net.evvotec.sip.ui.fragments

import android.view.View

class SilentModeClickListener(
    val fragment: SilentModeFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val presenter = fragment.mPresenter
                // The flag is read before the initialLoad check. For example, a stored isEnabled
                // of true sends false to setSilentModeEnabled.
                val enabled = !presenter.silentModeSettingsInteractor.getSettings().isEnabled
                if (!presenter.initialLoad) {
                    presenter.silentModeSettingsInteractor.setSilentModeEnabled(enabled)
                    presenter.showSettings(presenter.silentModeSettingsInteractor.getSettings())
                }
            }

            1 -> {
                val presenter = fragment.mPresenter
                // Unlike action 0, there is no initialLoad check, so this write happens on every
                // tap.
                presenter.silentModeSettingsInteractor.setScheduleEnabled(true)
                presenter.showSettings(presenter.silentModeSettingsInteractor.getSettings())
                presenter.transitions.openSilentModeSchedule()
            }

            2 -> {
                val presenter = fragment.mPresenter
                presenter.silentModeSettingsInteractor.setScheduleEnabled(true)
                presenter.showSettings(presenter.silentModeSettingsInteractor.getSettings())
                presenter.transitions.openSilentModeSchedule()
            }

            3 -> {
                fragment.mPresenter.showEvents()
            }

            else -> {
                fragment.mPresenter
            }
        }
    }
}

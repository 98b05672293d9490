/*
 * Passes a switch's new checked state to the settings chosen by the integer action. Actions 0 and
 * 1 update silent mode through the SilentModeFragment presenter, and any other value writes the
 * SIP setting through SipSettingsFragment. The silent mode branches do nothing while initialLoad
 * is true, so switches set while the screen fills write nothing back.
 */
package net.evvotec.sip.ui.fragments

import android.widget.CompoundButton

class SettingsCheckedChangeListener(
    val fragment: BaseFragment,
    val action: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (action) {
            0 -> {
                val presenter = (fragment as SilentModeFragment).mPresenter
                if (!presenter.initialLoad) {
                    // The interactor's names are crossed: setScheduleEnabled turns silent mode on or
                    // off, setSilentModeEnabled adds or drops its schedule.
                    presenter.silentModeSettingsInteractor.setScheduleEnabled(isChecked)
                    // The settings are read back after the write, so the screen shows what was
                    // stored.
                    presenter.showSettings(presenter.silentModeSettingsInteractor.getSettings())
                }
            }

            1 -> {
                val presenter = (fragment as SilentModeFragment).mPresenter
                if (!presenter.initialLoad) {
                    presenter.silentModeSettingsInteractor.setSilentModeEnabled(isChecked)
                    presenter.showSettings(presenter.silentModeSettingsInteractor.getSettings())
                    // The schedule screen opens when the schedule is turned on.
                    if (isChecked) {
                        presenter.transitions.openSilentModeSchedule()
                    }
                }
            }

            else -> {
                (fragment as SipSettingsFragment).presenter.sipSettingsInteractor.setSipSettingEnabled(
                    isChecked
                )
            }
        }
    }
}

package net.evvotec.sip.ui.fragments

import android.widget.CompoundButton

class SettingsCheckedChangeListener(
    val fragment: BaseFragment,
    val action: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Actions 0 and 1 need a SilentModeFragment and any other action a SipSettingsFragment; a
     * mismatch throws ClassCastException.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (action) {
            0 -> {
                val presenter = (fragment as SilentModeFragment).mPresenter
                if (!presenter.isUpdating) {
                    presenter.interactor.setEnabled(isChecked)
                    presenter.applySettings(presenter.interactor.settings)
                }
            }

            1 -> {
                val presenter = (fragment as SilentModeFragment).mPresenter
                if (!presenter.isUpdating) {
                    val changed = presenter.interactor.setScheduleEnabled(isChecked)
                    presenter.applySettings(presenter.interactor.settings)
                    // The schedule screen opens only when setScheduleEnabled reports a change.
                    if (changed) {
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

/*
 * Moves the meeting settings screen from its list to one settings page, picked by type: 0
 * advanced, 1 bandwidth, any other value calendar. Each branch logs a trace, stores the new state
 * on the fragment's presenter, hides the list, shows the page and then calls showState.
 */
package ralvotor

import android.view.View
import net.evvotec.sip.ui.fragments.profile.meeting.RalvoTorFragment
import net.evvotec.sip.ui.mvp.presenters.profile.meeting.SettingsState

class RalvoTorClickListener(val fragment: RalvoTorFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The presenter is read from the fragment on every click, not captured at construction.
        val presenter = fragment.presenter
        when (type) {
            0 -> {
                presenter.logger.trace("[RalvoTorPresenter.onAdvancedSettingsClicked()]", null)
                // The state is stored before the view switches pages and before showState runs.
                presenter.state = SettingsState.ADVANCED_SETTINGS
                presenter.view.hideRalvoTorList()
                presenter.view.showAdvancedSettings()
                presenter.showState()
            }
            1 -> {
                presenter.logger.trace("[RalvoTorPresenter.onBandwidthSettingsClicked()]", null)
                presenter.state = SettingsState.BANDWIDTH_SETTINGS
                presenter.view.hideRalvoTorList()
                presenter.view.showBandwidthSettings()
                presenter.showState()
            }
            else -> {
                presenter.logger.trace("[RalvoTorPresenter.onCalendarSettingsClicked()]", null)
                presenter.state = SettingsState.CALENDAR_SETTINGS
                presenter.view.hideRalvoTorList()
                presenter.view.showCalendarSettings()
                presenter.showState()
            }
        }
    }
}

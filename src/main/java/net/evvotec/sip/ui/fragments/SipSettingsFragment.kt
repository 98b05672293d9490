/*
 * Shows the SIP settings screen, a single switch for showing call statistics, and reaches its
 * views through a view-binding delegate. The presenter sets the switch state through
 * setShowCallStatistics, and user toggles go to a SettingsCheckedChangeListener with index 2.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.arellomobile.mvp.presenter.InjectPresenter

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentSipSettingsBinding
import net.evvotec.sip.ui.mvp.presenters.SipSettingsPresenter
import net.evvotec.sip.ui.mvp.views.SipSettingsView

class SipSettingsFragment : BaseFragment(R.layout.fragment_sip_settings), SipSettingsView {

    @InjectPresenter
    lateinit var presenter: SipSettingsPresenter

    private val binding by viewBinding(FragmentSipSettingsBinding::bind)

    override fun setShowCallStatistics(show: Boolean) {
        with(binding.sipSettingsShowCallStatistic) {
            // The listener is removed while isChecked is set, so a state pushed by the presenter
            // is not reported back as a user toggle.
            setOnCheckedChangeListener(null)
            isChecked = show
            setOnCheckedChangeListener(SettingsCheckedChangeListener(this@SipSettingsFragment, 2))
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.sip_settings_screen_title)
        with(binding.sipSettingsShowCallStatistic) {
            setOnCheckedChangeListener(SettingsCheckedChangeListener(this@SipSettingsFragment, 2))
        }
    }

    companion object {
        const val TAG = "SipSettingsFragment"
    }
}

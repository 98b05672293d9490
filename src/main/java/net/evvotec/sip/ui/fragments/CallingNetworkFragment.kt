/*
 * Shows a settings screen with two mutually exclusive rows, carrier network and Wi-Fi or mobile
 * data, plus a phone number row and a "learn more" link. The fragment implements the presenter's
 * view interface. The presenter drives the display through updateCallingNetwork and
 * updatePhoneNumber, and through the progress and snackbar methods. Row clicks go back to the
 * presenter through switchCallingNetwork, with a callback that redraws the selection, or through
 * its transitions. Every view method reads the view binding, so it only works while the fragment's
 * view exists.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.databinding.FragmentCallingNetworkBinding
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ICallingNetworkView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.setHrefLinkText
import net.evvotec.sipdata.utils.phone.PhoneUtils

class CallingNetworkFragment :
    BaseFragment(R.layout.fragment_calling_network),
    View.OnClickListener,
    ICallingNetworkView {
    @InjectPresenter
    lateinit var presenter: CallingNetworkFragmentPresenter

    private val binding: FragmentCallingNetworkBinding by viewBinding(FragmentCallingNetworkBinding::bind)

    /**
     * Exactly one row gets the ic_ok end icon, and the other is reset to its start icon alone. For
     * example, cellular=true gives ic_cellular plus ic_ok on the carrier row, ic_wifi alone on the
     * Wi-Fi row, and the carrier hint.
     */
    override fun updateCallingNetwork(cellular: Boolean) {
        if (cellular) {
            binding.callingNetworkCarrierNetwork.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_cellular, 0, R.drawable.ic_ok, 0
            )
            binding.callingNetworkWifiOrMobileData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi, 0, 0, 0)
            binding.callingNetworkHint.setText(R.string.calling_network_carrier_hint)
        } else {
            binding.callingNetworkWifiOrMobileData.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_wifi, 0, R.drawable.ic_ok, 0
            )
            binding.callingNetworkCarrierNetwork.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_cellular, 0, 0, 0
            )
            binding.callingNetworkHint.setText(R.string.calling_network_wifi_or_mobile_hint)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.pref_general_calling_network_title)
        // The cast requires an AppCompatActivity host, and the safe call covers a missing action
        // bar.
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        // The link is set up before the listeners, and all three rows share this fragment as their
        // listener, dispatched by view id in onClick.
        initUi()

        binding.callingNetworkMyNumber.setOnClickListener(this)
        binding.callingNetworkWifiOrMobileData.setOnClickListener(this)
        binding.callingNetworkCarrierNetwork.setOnClickListener(this)
    }

    private fun initUi() {
        binding.callingNetworkLearnMore.setHrefLinkText(getString(R.string.calling_network_learn_more)) {
            // The click is only reported while the network is available
            if (presenter.callThroughInteractor.isNetworkAvailable()) {
                val event: Event.Builder =
                    Event.Builder(EventNames.CALLING_NETWORK_LEARN_MORE)
                // The event carries only its name and goes out through the presenter's analytics
                // helper.
                presenter.callThroughAnalyticsHelper.analytics.logEvent(event.build())
            } else {
                // This goes through the presenter's viewState rather than calling showNetworkError
                // on this fragment directly.
                presenter.viewState.showNetworkError()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The same back indicator as in onViewReady is applied again when the fragment stops.
        val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun showSavingProgressDialog() {
        showProgressDialog(requireActivity(), R.string.label_saving_dots, true, null)
    }

    override fun hideSavingProgressDialog() {
        // Hiding is done by calling showSavingProgress with false, not with a separate hide
        // method.
        showSavingProgress(null, false)
    }

    override fun showNetworkError() {
        // Each error snackbar is built fresh and shown on the fragment's root view.
        val snackBarHelper = SnackBarHelper(getString(R.string.error_label_network), 0)
        snackBarHelper.show(view)
    }

    // Leaves the screen through the transitions and reports the event as handled
    override fun shouldShowProgress(): Boolean {
        presenter.transitions.onBack()
        return true
    }

    override fun notifySettingsSavingFailed() {
        val snackBarHelper = SnackBarHelper(getString(R.string.calling_network_error_to_switch), 0)
        snackBarHelper.show(view)
    }

    override fun updatePhoneNumber(number: String?) {
        // The number may be null, and how it is displayed is left to PhoneUtils.formatNumber.
        binding.callingNetworkPhoneNumber.text = PhoneUtils.formatNumber(number)
    }

    override fun notifyInvalidPhoneNumber() {
        val snackBarHelper = SnackBarHelper(getString(R.string.invalid_phone_number), 0)
        snackBarHelper.show(view)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.calling_network_carrier_network -> {
                // The redraw runs only when the presenter invokes the callback, so the checkmark
                // doesn't move on the click itself.
                presenter.switchCallingNetwork(true) { updateCallingNetwork(true) }
            }

            R.id.calling_network_wifi_or_mobile_data -> {
                presenter.switchCallingNetwork(false) { updateCallingNetwork(false) }
            }

            R.id.calling_network_my_number -> {
                // This row edits nothing here and only opens another screen through the
                // presenter's transitions.
                presenter.transitions.openNetworkCallingSetting()
            }

            else -> {}
        }
    }

    companion object
}

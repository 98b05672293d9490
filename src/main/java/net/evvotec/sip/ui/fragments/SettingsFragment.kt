/*
 * Shows the call settings list in Compose, driven by the presenter through the ISettingsView
 * callbacks. Each callback writes one mutableStateOf field, and Content reads those fields, so a
 * presenter update recomposes the rows it affects. onStart raises loading and starts the
 * call-through availability load; updateCallThroughAvailability or showConnectionError lowers it
 * again. A row click either opens a child fragment through the hosting activity's
 * BaseFragment.ICallback or calls into the presenter. presenter is lateinit, so the binder must
 * assign it before onStart runs.
 */
package net.evvotec.sip.ui.fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.arellomobile.mvp.MvpAppCompatFragment
import io.reactivex.disposables.Disposable
import rx.android.schedulers.AndroidSchedulers
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.ui.mvp.presenters.SettingsPresenter
import net.evvotec.sip.ui.mvp.views.ISettingsView
import net.evvotec.sip.utils.IntentUtils

/**
 * Call settings: call forwarding, blocked numbers, SIP settings, caller ID, calling network,
 * switch to carrier and the emergency address, each shown when the account has the feature.
 */
class SettingsFragment : BaseComposeFragment(), ISettingsView {

    override val logTag: String = "SettingsFragment"

    /** Assigned by SettingsFragment$$PresentersBinder. */
    lateinit var presenter: SettingsPresenter

    /** The running call-through availability load; cancelling its dialog disposes it. */
    var loadDisposable: Disposable? = null

    private var callForwardingVisible by mutableStateOf(false)
    private var callBlockingVisible by mutableStateOf(false)
    /**
     * Starts as true, unlike the visibility flags, which start false until the presenter reports
     * the feature.
     */
    private var sipSettingsEnabled by mutableStateOf(true)
    private var callerIdVisible by mutableStateOf(false)
    private var switchToCarrierVisible by mutableStateOf(false)
    private var emergencyPortalAvailable by mutableStateOf(false)
    private var openEmergencyPortalInApp by mutableStateOf(false)
    /**
     * Holds the server address from updateCallThroughAvailability, but Content shows it only while
     * callThroughAvailable is true.
     */
    private var callThroughNumber by mutableStateOf<String?>(null)
    private var callThroughAvailable by mutableStateOf(false)
    /**
     * Drives the progress bar at the top of Content. It is set in onStart and cleared by
     * updateCallThroughAvailability, showConnectionError or onLoadingCancelled.
     */
    private var loading by mutableStateOf(false)

    /**
     * Runs on every start, so coming back to the screen reloads availability and replaces the
     * stored disposable.
     */
    override fun onStart() {
        super.onStart()
        loading = true
        loadDisposable = presenter.loadCallThroughAvailability()
    }

    /**
     * Only hides the progress bar. It does not wait for the availability result.
     */
    fun onLoadingCancelled() {
        loading = false
    }

    /**
     * If the activity does not implement BaseFragment.ICallback, the as? cast yields null and the
     * click does nothing.
     */
    private fun open(fragment: MvpAppCompatFragment, tag: String) {
        (activity as? BaseFragment.ICallback)?.onFragmentResult(fragment, tag)
    }

    @Composable
    override fun Content() {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            if (loading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            if (callForwardingVisible) {
                OneLineCell(text = stringResource(R.string.settings_call_forwarding), onClick = {
                    open(CallForwardingFragment(), "CallForwardingFragment")
                })
            }
            if (callBlockingVisible) {
                OneLineCell(text = stringResource(R.string.settings_call_blocking), onClick = {
                    open(CallBlockingsFragment(), "CallBlockingsFragment")
                })
            }
            // The SIP row is always present; setEnableSipSettings only changes its enabled flag.
            OneLineCell(text = stringResource(R.string.settings_sip), enabled = sipSettingsEnabled, onClick = {
                open(SipSettingsFragment(), "SipSettingsFragment")
            })
            if (callerIdVisible) {
                OneLineCell(text = stringResource(R.string.pref_general_caller_id_title), onClick = presenter::onCallerIdClicked)
            }
            // Example: with number "X" and available false, the subtitle is null and only the
            // title shows; with available true, "X" appears. The click passes the current
            // availability to the presenter.
            TwoLineCell(
                title = stringResource(R.string.pref_general_calling_network_title),
                subtitle = callThroughNumber?.takeIf { callThroughAvailable },
                onClick = { presenter.onCallingNetworkClicked(callThroughAvailable) }
            )
            if (switchToCarrierVisible) {
                OneLineCell(text = stringResource(R.string.title_activity_settings_switch_to_carrier), onClick = {
                    open(SwitchToCarrierSettingFragment(), "SwitchToCarrierSettingFragment")
                })
            }
            if (emergencyPortalAvailable) {
                OneLineCell(text = stringResource(R.string.settings_emergency_address), onClick = ::openEmergencyPortal)
            }
        }
    }

    /** In the app through the portal screen, or else the portal's address in the browser. */
    private fun openEmergencyPortal() {
        // The choice is set through setTheWayToOpenEmergencyPortal.
        if (openEmergencyPortalInApp) {
            open(E911PortalFragment(), "E911PortalFragment")
        } else {
            // The subscription is registered with the presenter through addSubscription.
            // observeOn(main thread) is needed because both openUrl and the error snackbar touch
            // the UI. The form data's toString() becomes the opened URL, and any error shows the
            // network snackbar.
            presenter.addSubscription(
                presenter.e911PortalInteractor.getRequestDataToE911Form()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ IntentUtils.openUrl(requireContext(), it.toString()) }, { showConnectionError() })
            )
        }
    }

    override fun updateCallForwardingVisibility(visible: Boolean) {
        callForwardingVisible = visible
    }

    override fun updateCallBlockingVisibility(visible: Boolean) {
        callBlockingVisible = visible
    }

    override fun setEnableSipSettings(enabled: Boolean) {
        sipSettingsEnabled = enabled
    }

    override fun openCallerIdFragment() {
        open(CallerIdFragment(), "CallerIdFragment")
    }

    /**
     * The address is stored even when available is false. Lowering loading here ends the progress
     * bar that onStart raised.
     */
    override fun updateCallThroughAvailability(serverAddress: String, available: Boolean) {
        loading = false
        callThroughNumber = serverAddress
        callThroughAvailable = available
    }

    override fun updateCallerIdVisibility(visible: Boolean) {
        callerIdVisible = visible
    }

    override fun updateSwitchToCarrierVisibility(visible: Boolean) {
        switchToCarrierVisible = visible
    }

    override fun makeEmergencyPortalAvailable(available: Boolean) {
        emergencyPortalAvailable = available
    }

    /**
     * Also lowers loading, so a failed load stops the progress bar as well as showing the
     * snackbar.
     */
    override fun showConnectionError() {
        loading = false
        SnackBarHelper(getString(R.string.error_label_network), 0).show(view)
    }

    override fun setTheWayToOpenEmergencyPortal(openViaPortal: Boolean) {
        openEmergencyPortalInApp = openViaPortal
    }

    override fun showCallingNetworkOnboardingNotAvailable() {
        SnackBarHelper(getString(R.string.settings_calling_network_unavailable), 0).show(view)
    }
}

/*
 * Keeps a view of the ongoing calls, fed by the call-state callback registered at construction,
 * and uses it when a screen asks to call. The number-based makeCall goes through its checks in
 * order before the call leaves. The contact-based one picks a number directly or through a chooser
 * dialog, whose choice returns through onPhoneChosen. handleCallError turns a failure into a log
 * line, an analytics event and a toast. The callback writes calls and callActive; makeCall reads
 * callActive.
 */
package net.evvotec.sip.utils.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.analytics.ParamValueCallErrorReason
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.interactors.call.ISoftphoneServiceCallback
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.data.datasource.db.DeferredActionRunner
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.utils.extensions.ContextExtensions
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Places outgoing calls from the screens: picks the number of a contact, checks the network and
 * the microphone permission, and hands the call to the call service; while a call is going on,
 * the call screen is opened for the number instead.
 */
class CallingUtils @Inject constructor(
    private val permissionsManager: PermissionsManager,
    connectionStateService: IConnectionStateService,
    softphoneController: ISoftphoneController,
    private val callsDataMapper: CallsDataMapper,
    updatePpnUseCase: UpdatePPNUseCase,
    private val appConfigRepository: IAppConfigRepository,
    private val networkRepository: INetworkRepository,
    private val analyticsHelper: SipAnalyticsHelper
) {
    /**
     * Built on the first read of value, which in this class happens only in handleCallError.
     */
    val logger: Lazy<ILogger> = lazy { LoggerFactory.createLogger(AppSoftwareLevel.Utils, AppFeature.User.Calls) }

    /** Whether a call is going on, as the call service last reported. */
    val callActive = AtomicBoolean(false)
    /** The calls going on, as the call service last reported them. */
    @Volatile var calls: List<CallState> = emptyList()
    val disposables = CompositeDisposable()
    val subscriptions = CompositeDisposable()

    /**
     * Of the callback's events, only onCallsUpdated is handled; the others are ignored here.
     */
    init {
        connectionStateService.addCallback(object : ISoftphoneServiceCallback {
            override fun onSipError(errorCode: Int, errorMessage: String?) {}
            override fun onMessageReceived(sender: String?, message: String?) {}
            override fun onCallStateChanged(state: Int) {}
            override fun onCallsUpdated(calls: List<CallState>?) {
                // A null list counts as no calls. The mapper's filter decides which states count,
                // and callActive is true only while any remain.
                this@CallingUtils.calls = CallsDataMapper.filterRelevantStates(calls.orEmpty())
                callActive.set(this@CallingUtils.calls.isNotEmpty())
            }
            override fun onCallQualityChanged(callQuality: CallQuality?, enabled: Boolean) {}
        })
    }

    /**
     * The failure kinds that handleCallError maps to analytics reasons. The exception's message is
     * the kind's name, for example "OFFLINE".
     */
    class CallingException(val type: CallErrorType) : Exception(type.name) {
        enum class CallErrorType { NOT_REGISTERED, OFFLINE }
    }

    /**
     * A null or blank number does nothing. The checks run in order and the first that matches
     * wins: with a call going on, the call screen opens for the number even when offline and
     * without the permission check.
     */
    fun makeCall(activity: Activity, phoneNumber: String?, dtmf: String?) {
        if (phoneNumber.isNullOrBlank()) return
        when {
            callActive.get() -> activity.startActivity(CallActivity.newIntent(phoneNumber))
            // Offline here means the network repository reports no connection. The call is not
            // attempted.
            !networkRepository.isConnected() ->
                handleCallError(activity, CallingException.CallErrorType.OFFLINE, phoneNumber)
            // Without the microphone the permission is asked for; the user calls again after.
            !permissionsManager.checkAndRequestPermissions(activity, Manifest.permission.RECORD_AUDIO) -> Unit
            // The screens' check (emergency and outside numbers) comes first, as for the dial pad.
            activity is BaseActivity -> activity.checkEmergencyAndCall(DeferredActionRunner(1, phoneNumber, activity, callsDataMapper, dtmf), phoneNumber)
            else -> with(ContextExtensions) {
                // Activities that are not BaseActivity skip the emergency check. The outgoing-call
                // intent goes straight to startServiceSafely with the app config.
                activity.startServiceSafely(callsDataMapper.createOutgoingCallIntent(activity, phoneNumber, dtmf), appConfigRepository)
            }
        }
    }

    /** One number is called at once; with several the user picks one, the primary one first. */
    fun makeCall(context: Context, contact: UiContact) {
        // A context that is not an Activity ends the attempt silently.
        val activity = context as? Activity ?: return
        // The sort is stable, so primary numbers move to the front and the rest keep their order.
        // For example, [B, A(primary), C] becomes [A, B, C].
        val phones = contact.phones.sortedByDescending { it.isPrimary }
        when (phones.size) {
            // A contact with no numbers does nothing.
            0 -> Unit
            1 -> makeCall(activity, phones[0].number, phones[0].dtmf)
            else -> ItemChooserDialog.Builder(null, activity, ItemChooserDialog.Config<UiPhone>().apply {
                // The title carries the contact's name, or an empty one when it has none.
                title = activity.getString(R.string.number_chooser_title_call, contact.displayName.orEmpty())
                items = phones
                layoutResId = R.layout.list_item_phone_number
                // Each row shows the formatted number. A row view that is not a TextView is left
                // as inflated.
                itemBinder = { view, phone ->
                    (view as? TextView)?.text = PhoneUtils.formatNumber(phone.number)
                }
            }).show().listener = object : ItemChooserDialog.IItemChooseListener<UiPhone> {
                // The choice goes through onPhoneChosen into the number-based makeCall, so the
                // chosen number passes the same checks.
                override fun onItemChosen(item: UiPhone) = onPhoneChosen(this@CallingUtils, contact, activity, item)
            }
        }
    }

    /**
     * Same as the contact-based makeCall, as is startCall.
     */
    fun callContact(activity: Activity, contact: UiContact) = makeCall(activity, contact)

    fun startCall(activity: Activity, contact: UiContact) = makeCall(activity, contact)

    /** Records why the call could not start and tells the user; a null type is a generic failure. */
    fun handleCallError(activity: Activity, type: CallingException.CallErrorType?, phone: String) {
        // The type is logged by name, or as "null" for a generic failure.
        logger.value.warningWithMessage(null, "Call to ${PhoneUtils.formatNumber(phone)} failed: $type", null)
        when (type) {
            CallingException.CallErrorType.OFFLINE -> analyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.OFFLINE)
            CallingException.CallErrorType.NOT_REGISTERED ->
                analyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.SIP_NOT_REGISTERED)
            // The generic failure is reported as a ringing failure.
            null -> analyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.RINGING_FAILED)
        }
        // Every kind shows the same network-error toast.
        ToastExt.showToastById(activity, R.string.error_label_network, Toast.LENGTH_LONG)
    }

    companion object {
        /**
         * Reachable from Java without an instance. A null activity or phone does nothing.
         */
        @JvmStatic
        fun onPhoneChosen(callingUtils: CallingUtils, contact: UiContact?, activity: Activity?, phone: UiPhone?) {
            if (activity != null && phone != null) callingUtils.makeCall(activity, phone.number, phone.dtmf)
        }
    }
}

/*
 * Shows the stored calling-network choice and the carrier phone number on first attach, then
 * switches between the two networks on request. A switch needs the network. Turning the carrier on
 * also needs the stored number to be formattable to E.164; the server receives that number, or
 * null when switching to Wi-Fi/mobile data. While the request runs a saving dialog shows.
 * Completion goes through PresenterFinallyAction, success goes through ContactsSyncAction with the
 * stored number, the callback and the chosen network, and failure is logged and reported as a
 * failed save.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest
import net.evvotec.sip.data.repository.contacts.ContactsSyncAction
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper
import net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions
import net.evvotec.sip.ui.mvp.views.ICallingNetworkView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The calling network screen: calls go over Wi-Fi/mobile data, or through the carrier from the
 * user's mobile number, which the server must know before the carrier is used.
 */
@InjectViewState
class CallingNetworkFragmentPresenter(component: ProfileComponent?) : BasePresenter<ICallingNetworkView>() {

    @Inject
    lateinit var callThroughInteractor: ICallThroughInteractor

    @Inject
    lateinit var callingNetworkStorage: ICallingNetworkStorage

    @Inject
    lateinit var callThroughAnalyticsHelper: CallThroughAnalyticsHelper

    @Inject
    lateinit var transitions: NetworkCallingScreenTransitions

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls)

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    /**
     * Both values are read directly from storage and the interactor, without a server request.
     */
    override fun onFirstViewAttach() {
        if (injected) {
            viewState.updateCallingNetwork(callingNetworkStorage.isCallThroughEnabled())
            viewState.updatePhoneNumber(callThroughInteractor.getSwitchToCarrierPhoneNumber())
        }
    }

    /**
     * The carrier needs a valid stored mobile number, which is sent to the server; going back to
     * Wi-Fi/mobile data sends none. [onSwitched] runs once the server took the change.
     */
    fun switchCallingNetwork(cellular: Boolean, onSwitched: () -> Unit) {
        // This is checked first, so no dialog opens when offline.
        if (!callThroughInteractor.isNetworkAvailable()) {
            viewState.showNetworkError()
            return
        }
        // The raw stored number goes to the success action, while its E.164 form goes to the
        // server.
        val number = callThroughInteractor.getSwitchToCarrierPhoneNumber()
        val e164Number = callThroughInteractor.getFormattedCarrierPhoneNumber()
        // A null e164Number means the stored number can't be formatted. It blocks only the switch
        // to the carrier, so an unformattable number still lets the user go back to Wi-Fi/mobile
        // data.
        if (cellular && e164Number == null) {
            viewState.notifyInvalidPhoneNumber()
            return
        }
        viewState.showSavingProgressDialog()
        // observeOn comes before doFinally and subscribe, so both of them run on the main thread.
        addDisposable(
            callThroughInteractor.updateDevicePSTNSettings(DevicePSTNSettingsRequest(if (cellular) e164Number else null))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(PresenterFinallyAction(this, 0))
                .subscribe(ContactsSyncAction(this, number, onSwitched, cellular)) {
                    logger.error(it, null)
                    viewState.notifySettingsSavingFailed()
                }
        )
    }
}

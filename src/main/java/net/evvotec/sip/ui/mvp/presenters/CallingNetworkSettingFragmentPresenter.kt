package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper
import net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions
import net.evvotec.sip.ui.mvp.views.ICallingNetworkSettingView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The mobile number screen of the calling network: the number is sent to the server, then kept;
 * an empty number turns calling through the carrier off.
 */
@InjectViewState
class CallingNetworkSettingFragmentPresenter(component: ProfileComponent?) :
    BasePresenter<ICallingNetworkSettingView>() {

    @Inject
    lateinit var callThroughInteractor: ICallThroughInteractor

    @Inject
    lateinit var callingNetworkStorage: ICallingNetworkStorage

    @Inject
    lateinit var callThroughAnalyticsHelper: CallThroughAnalyticsHelper

    @Inject
    lateinit var transitions: NetworkCallingSettingScreenTransitions

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls)

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            viewState.updatePhoneNumber(callThroughInteractor.getSwitchToCarrierPhoneNumber())
        }
    }

    /** The clear icon shows while there is a number, Save while it differs from the one kept. */
    fun onPhoneNumberChanged(number: String) = viewState.notifyPhoneNumberChanges(
        number.isNotEmpty(),
        PhoneUtils.getNumberWithoutSeparators(number) != callThroughInteractor.getSwitchToCarrierPhoneNumber()
    )

    /** [number] has no separators; one that can't be put in E.164 form is refused. */
    fun savePhoneNumber(number: String) {
        val e164Number = callThroughInteractor.formatToE164(number)
        if (number.isNotEmpty() && e164Number == null) {
            viewState.notifyInvalidPhoneNumber()
            return
        }
        viewState.showSavingProgressDialog()
        addDisposable(
            callThroughInteractor.updateDevicePSTNSettings(DevicePSTNSettingsRequest(e164Number))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(PresenterFinallyAction(this, 1))
                .subscribe(PresenterAction(this, number, 1)) {
                    logger.error(it, null)
                    viewState.notifySettingsSavingFailed()
                }
        )
    }
}

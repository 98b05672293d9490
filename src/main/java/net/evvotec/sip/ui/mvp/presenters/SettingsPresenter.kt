/*
 * Drives the call settings screen. On first attach it subscribes to the emergency portal state and
 * four feature streams, and each one switches a row's visibility on the main thread. Each stream
 * passes its failures to a FeatureStatusErrorHandler with its own case number. Call-through
 * availability is read on demand through loadCallThroughAvailability, and clicks are routed to the
 * view or the screen transitions. Feature streams are RxJava 1 and registered with
 * addSubscription; the call-through check is RxJava 2 and registered with addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor
import net.evvotec.sip.domain.interactors.profile.IProfileInteractor
import net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.views.ISettingsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Observable
import rx.android.schedulers.AndroidSchedulers as Rx1AndroidSchedulers

/**
 * Call settings: which rows the account's features allow (call forwarding, caller ID, blocked
 * numbers, switch to carrier, emergency address) and calling through the carrier.
 */
@InjectViewState
class SettingsPresenter(component: ProfileComponent?) : BasePresenter<ISettingsView>() {

    @Inject
    lateinit var featureCheckerInteractor: IFeatureCheckerInteractor

    @Inject
    lateinit var e911PortalInteractor: IE911PortalInteractor

    @Inject
    lateinit var profileInteractor: IProfileInteractor

    @Inject
    lateinit var callThroughInteractor: ICallThroughInteractor

    @Inject
    lateinit var transitions: CallSettingsScreenTransitions

    val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without injection every lateinit interactor is unset, so no stream is started.
        if (!injected) return
        addSubscription(
            e911PortalInteractor.getEmergencyPortalFeatureState()
                .observeOn(Rx1AndroidSchedulers.mainThread())
                .subscribe({
                    // One state sets two things: whether the portal row is offered and how it
                    // opens.
                    viewState.makeEmergencyPortalAvailable(it.isEnabled)
                    viewState.setTheWayToOpenEmergencyPortal(it.isShowInAppEnabled)
                }, FeatureStatusErrorHandler(this, 0)::call)
        )
        // The number is the case passed to FeatureStatusErrorHandler: 1 to 4 for the features,
        // with 0 already used for the portal.
        observeFeature(featureCheckerInteractor.getCallForwardingFeature(), 1) { viewState.updateCallForwardingVisibility(it) }
        observeFeature(featureCheckerInteractor.getOutboundCallerIdFormFeature(), 2) { viewState.updateCallerIdVisibility(it) }
        observeFeature(featureCheckerInteractor.getCallBlockingFeature(), 3) { viewState.updateCallBlockingVisibility(it) }
        observeFeature(featureCheckerInteractor.getCallsToExternalNumbersFeature(), 4) { viewState.updateSwitchToCarrierVisibility(it) }
    }

    /**
     * Shared by the four feature rows: only the feature's isEnabled reaches show, and every update
     * lands on the main thread.
     */
    private fun observeFeature(feature: Observable<Feature>, errorCase: Int, show: (Boolean) -> Unit) {
        addSubscription(
            feature.observeOn(Rx1AndroidSchedulers.mainThread())
                .subscribe({ show(it.isEnabled) }, FeatureStatusErrorHandler(this, errorCase)::call)
        )
    }

    /** Reads whether calling through the carrier is offered, with the user's number. */
    fun loadCallThroughAvailability(): Disposable =
        profileInteractor.isCallThroughAvailable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ available ->
                viewState.updateCallThroughAvailability(profileInteractor.getUserDidNumber(), available)
            }, {
                // A failure is logged and reported as a connection error. The returned Disposable
                // is also registered through addDisposable.
                logger.error(it, null)
                viewState.showConnectionError()
            })
            .also { addDisposable(it) }

    /** Caller ID needs the network: its settings are read from the server. */
    fun onCallerIdClicked() {
        // Checked at click time, so a lost connection shows the error instead of opening the
        // screen.
        if (callThroughInteractor.isNetworkAvailable()) {
            viewState.openCallerIdFragment()
        } else {
            viewState.showConnectionError()
        }
    }

    /**
     * Without a mobile number stored yet, the number screen opens first; otherwise the calling
     * network screen.
     */
    fun onCallingNetworkClicked(available: Boolean) {
        when {
            // When calling networks are not available, the notice is shown before the stored
            // number is checked.
            !available -> viewState.showCallingNetworkOnboardingNotAvailable()
            // An empty stored switch-to-carrier number picks the first transition; any stored
            // number picks the other.
            callThroughInteractor.getSwitchToCarrierPhoneNumber().isEmpty() -> transitions.openBlockList()
            else -> transitions.openVoicemail()
        }
    }
}

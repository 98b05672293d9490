/*
 * Presenter for the follow-me ring settings screen. On first attach it loads the ring order, ring
 * duration and edit state into the view. Order and duration edits go through the interactor.
 * Leaving the screen either saves the edits or resets them, and navigates back only after that
 * call succeeds. Injection in init must succeed before any handler can reach the injected
 * interactor or transitions. Most subscriptions go to the base disposables, while the save
 * subscription lives apart in saveObserver.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmRingSettingsInteractor
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRingSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmRingSettingsView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * With Moxy's InjectViewState the view state is generated, so viewState calls are replayed to
 * views that attach later.
 */
@InjectViewState
class FmFmRingSettingsPresenter(component: ProfileComponent?) : BasePresenter<IFmFmRingSettingsView>() {

    @Inject
    lateinit var transitions: ProfileFmFmRingSettingsScreenTransitions

    @Inject
    lateinit var fmfmRingSettingsInteractor: IFmFmRingSettingsInteractor

    /**
     * Holds only the most recent save subscription.
     */
    internal var saveObserver: Disposable? = null

    init {
        // A null component skips injection and leaves injected false, which turns the
        // presenter's actions into a no-op.
        if (component != null) {
            component.inject(this)
            // Set only after inject returns, so a throwing inject leaves the presenter uninjected.
            injected = true
        }
    }

    private val logger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.FmFm.Settings
    )

    override fun onFirstViewAttach() {
        // Without injection the view receives no initial ring order, duration or edit state.
        if (!injected) return

        // Pairs the ring-duration-enabled flag with the current ring settings
        fmfmRingSettingsInteractor.getRingOrders()
            .flatMap { s -> fmfmRingSettingsInteractor.getRingSettings().map { it to s } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (settings, ringOrders) ->
                    viewState.setEditEnabled(settings)
                    // The second element of each pair comes from getRingOrders and carries both
                    // the order and the duration, while the first, from getRingSettings, drives
                    // edit enablement.
                    viewState.setRingOrder(ringOrders.ringOrder)
                    viewState.setDurationText(ringOrders.ringDuration)
                },
                logger::error
            )
            .let(::addDisposable)
    }

    /**
     * The settings are read again after the order is stored, so the edit state follows the new
     * order.
     */
    fun onRingOrderSequentialClicked() {
        fmfmRingSettingsInteractor.setRingOrder(FmFmRingSettings.RingOrder.SEQUENTIAL)
            .andThen(fmfmRingSettingsInteractor.getRingSettings())
            .subscribe({ viewState.setEditEnabled(it) }, { logger.error(it) })
            .let(::addDisposable)
    }

    fun onRingOrderSimultaneousClicked() {
        fmfmRingSettingsInteractor.setRingOrder(FmFmRingSettings.RingOrder.SIMULTANEOUS)
            .andThen(fmfmRingSettingsInteractor.getRingSettings())
            .subscribe({ viewState.setEditEnabled(it) }, { logger.error(it) })
            .let(::addDisposable)
    }

    /**
     * The picker opens at the stored duration rather than a default.
     */
    fun onRingDurationClicked() {
        fmfmRingSettingsInteractor.getRingOrders()
            .map { it.ringDuration }
            .subscribe({ viewState.showDurationPicker(it) }, { logger.error(it) })
            .let(::addDisposable)
    }

    fun onRingDurationChosen(duration: Long) {
        // The label changes only after setRingTimeout completes, so on error it keeps the previous
        // duration.
        fmfmRingSettingsInteractor.setRingTimeout(duration)
            .subscribe({ viewState.setDurationText(duration) }, { logger.error(it) })
            .let(::addDisposable)
    }

    fun onSaveBtnClicked() {
        // Cancelling the earlier save first means a repeated tap yields one onBack, from the
        // latest save.
        RxExtensions.dispose(saveObserver)
        fmfmRingSettingsInteractor.saveRingSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The progress appears before the save request starts.
                viewState.showSavingProgress()
            }
            .doFinally { viewState.hideProgress() }
            .subscribe({ transitions.onBack() }) { err ->
                logger.error(err)
                viewState.hideProgress()
            }
            .let {
                // This subscription is kept outside addDisposable and is disposed when a newer
                // save replaces it or in onDestroy.
                saveObserver = it
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // saveObserver is not among the base disposables, so it needs its own disposal here.
        RxExtensions.dispose(saveObserver)
    }

    fun onBackPressed() {
        // Unsaved edits are dropped before leaving, and if the reset fails the screen stays open
        // and the error is only logged.
        fmfmRingSettingsInteractor.resetRingSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ transitions.onBack() }, { logger.error(it) })
            .let(::addDisposable)
    }
}

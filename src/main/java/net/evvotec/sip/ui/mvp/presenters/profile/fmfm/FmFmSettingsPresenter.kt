/*
 * Loads FmFm settings through the injected interactor into the view state, and runs the
 * forward-timeout choose-and-save flow. attachView starts a load that may be served without a
 * refresh, and each onResume forces a new one. settingsObserver tracks the load in flight and
 * timeoutObserver tracks the latest save, and onDestroy disposes both. onForwardTimeoutClicked
 * reads the current timeout and allowed range for the dialog, and onForwardTimeoutChosen saves the
 * picked value.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.data.datasource.db.MessageStatusAction
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmSettingsInteractor
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmSettingsView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class FmFmSettingsPresenter(component: ProfileComponent?) : BasePresenter<IFmFmSettingsView>() {
    /**
     * Overwritten on each onForwardTimeoutChosen call, so onDestroy disposes only the last save
     * started.
     */
    internal var timeoutObserver: Disposable? = null
    @Inject
    lateinit var transitions: ProfileFmFmSettingsScreenTransitions
    @Inject
    lateinit var fmfmSettingsInteractor: IFmFmSettingsInteractor
    /**
     * A null or disposed value here means no load is running, which lets loadSettings start a
     * non-forced one.
     */
    private var settingsObserver: Disposable? = null

    /**
     * Injection runs only when a component is given; injected then gates every load, so the
     * lateinit fields are never read uninjected.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.FmFm.Settings)

    override fun attachView(view: IFmFmSettingsView?) {
        super.attachView(view)
        // Not forced, so a view attached while a load is still live reuses it instead of starting
        // another.
        if (injected) {
            loadSettings(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxExtensions.dispose(settingsObserver)
        RxExtensions.dispose(timeoutObserver)
    }

    fun onResume() {
        if (injected) {
            loadSettings(true)
        }
    }

    private fun loadSettings(forceRefresh: Boolean) {
        // On first attach the observer is null and a load starts; on resume forceRefresh disposes
        // any running load and restarts it.
        if (RxExtensions.isNullOrDisposed(settingsObserver) || forceRefresh) {
            RxExtensions.dispose(settingsObserver)
            settingsObserver = fmfmSettingsInteractor.getFmFmSettings(forceRefresh)
                .doOnSubscribe { viewState.updateLoadingState(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    viewState.setFmFmSettings(settings)
                    viewState.updateLoadingState(false)
                    // Both add-rule options get the same flag and show only when the settings have
                    // no rules.
                    viewState.setAddRulesOptions(
                        isPhoneVisible = settings.rules.isEmpty(),
                        isMobileVisible = settings.rules.isEmpty()
                    )
                }, {
                    // Passes true only for a network error, so the view can tell it apart from
                    // other failures.
                    viewState.showFmFmSettingsLoadingError(it is RestApiUnexpectedResponse.NetworkError)
                })
        }
    }

    fun onForwardTimeoutClicked() {
        fmfmSettingsInteractor.getSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing forwardTimeout is shown as 0.
                viewState.showForwardTimeoutChooserDialog(it.forwardTimeout ?: 0L, fmfmSettingsInteractor.getAllowedRingRange())
            }, {
                logger.error(it, null)
            })
            .let { addDisposable(it) }
    }

    fun onForwardTimeoutChosen(timeout: Long) {
        timeoutObserver = fmfmSettingsInteractor.deleteSettingsById(timeout)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showSavingProgressDialog() }
            .doFinally { viewState.hideSavingProgressDialog() }
            .subscribe(MessageStatusAction(this, 2, timeout), { error ->
                logger.error(error, null)
                // Runs alongside doFinally, which hides the progress dialog after success or
                // failure alike.
                viewState.notifyForwardTimeoutSavingFailed()
            })
    }
}

/*
 * Runs a voicemail PIN entry screen. Digit presses, delete presses, text changes and save requests
 * go to the PIN interactor, and each resulting PIN and save-enabled flag is pushed back to the
 * view on the main thread. Injection happens in init only when a component is given.
 * onFirstViewAttach then loads the current PIN as a hint, or goes back if that load fails. Every
 * subscription except the save goes to addDisposable; the save is kept in its own field so that
 * cancelSaving and onDestroy can dispose it.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailPinSettingInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailPinSettingScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailPinSettingsView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class VoicemailPinSettingPresenter(
    component: ProfileComponent?
) : BasePresenter<IVoicemailPinSettingsView>() {

    private val logger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Calls.VoiceMail.Settings
    )

    @Inject
    lateinit var transitions: ProfileVoicemailPinSettingScreenTransitions

    @Inject
    lateinit var voicemailPinSettingInteractor: IVoicemailPinSettingInteractor

    /**
     * Each onSaveButtonClick call replaces this value.
     */
    internal var pinSaveObserver: Disposable? = null

    init {
        if (component != null) {
            // The handlers other than onFirstViewAttach do not check injected; without this
            // injection their lateinit fields throw on first access.
            component.inject(this)
            injected = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The save subscription is never passed to addDisposable, so it is disposed here by hand.
        RxExtensions.safeDispose(pinSaveObserver)
    }

    override fun onFirstViewAttach() {
        // Without a component nothing was injected, so the lateinit fields are left untouched and
        // no hint is set.
        if (!injected) return
        voicemailPinSettingInteractor.getPin().observeOn(AndroidSchedulers.mainThread()).subscribe({ pin: CharSequence ->
            viewState.setCurrentPinHint(pin)
        }) { error ->
            logger.error(error, null)
            // If the current PIN cannot be read, the screen is left rather than shown without a
            // hint.
            transitions.onBack()
        }.let { addDisposable(it) }
    }

    fun onBackPressed() {
        // doFinally runs action id 0 whether clearPin completes, fails or is disposed; an error is
        // only logged.
        voicemailPinSettingInteractor.clearPin().observeOn(AndroidSchedulers.mainThread())
            .doFinally(VoicemailPinSettingAction(this, 0))
            .subscribe({ /* ignore */ }) { error ->
                logger.error(error, null)
            }.let { addDisposable(it) }
    }

    fun onDeleteBtnClicked() {
        voicemailPinSettingInteractor.checkPinStatus().pinState().observeOn(AndroidSchedulers.mainThread()).subscribe({ (pin, isSaveEnabled) ->
            updatePinState(pin, isSaveEnabled, vibrate = true)
        }) { error ->
            logger.error(error, null)
        }.let { addDisposable(it) }
    }

    fun onDeleteBtnLongClicked() {
        // Action id 3 runs only when savePin completes; a failure is only logged and runs no
        // action.
        voicemailPinSettingInteractor.savePin()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VoicemailPinSettingAction(this, 3)) { error ->
                logger.error(error, null)
            }.let { addDisposable(it) }
    }

    fun onDigitButtonClicked(digit: Char) {
        voicemailPinSettingInteractor.verifyPinDigit(digit).pinState().observeOn(AndroidSchedulers.mainThread()).subscribe({ (pin, isSaveEnabled) ->
            updatePinState(pin, isSaveEnabled, vibrate = true)
        }) { error ->
            logger.error(error, null)
        }.let { addDisposable(it) }
    }

    /**
     * Try to save the pin.
     */
    fun onSaveButtonClick() {
        // The progress dialog is shown on subscription. Action 1 runs after success, error or
        // disposal, and action 2 runs only on success. An error also tells the view that the
        // update failed.
        pinSaveObserver = voicemailPinSettingInteractor.resetPin().observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showSavingProgressDialog() }
            .doFinally(VoicemailPinSettingAction(this, 1))
            .subscribe(VoicemailPinSettingAction(this, 2)) { error ->
                logger.error(error, null)
                viewState.notifyPinUpdateFailed()
            }
    }

    /** Drops a save still running when its progress dialog is cancelled. */
    fun cancelSaving() {
        // Disposing also triggers doFinally, so action id 1 still runs when the save is cancelled.
        RxExtensions.safeDispose(pinSaveObserver)
    }

    /**
     * Listen PIN changes and update UI.
     */
    fun listenPinChanges(observable: Observable<*>) {
        // Every item is turned into a String with toString before distinctPinChanges sees it.
        // These updates pass vibrate = false, while the button handlers pass true.
        voicemailPinSettingInteractor.distinctPinChanges(observable.map { it.toString() }).pinState().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (pin, isSaveEnabled) ->
                updatePinState(pin, isSaveEnabled, vibrate = false)
            }) { error ->
                logger.error(error, null)
            }.let { addDisposable(it) }
    }

    fun updatePinState(pin: String, isSaveEnabled: Boolean, vibrate: Boolean) {
        // The vibration comes before the new PIN and button state are set.
        if (vibrate) viewState.vibrate()
        viewState.setPin(pin)
        viewState.setSaveButtonEnabled(isSaveEnabled)
    }

    // The interactor emits the PIN typed so far paired with whether it may be saved
    @Suppress("UNCHECKED_CAST")
    private fun Single<*>.pinState() = map { it as Pair<String, Boolean> }

    /**
     * The cast checks only that each item is a Pair. A non-Pair item ends the stream with a
     * ClassCastException, which the subscriber logs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Observable<*>.pinState() = map { it as Pair<String, Boolean> }
}

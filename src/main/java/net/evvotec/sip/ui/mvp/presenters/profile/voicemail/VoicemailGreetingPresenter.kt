/*
 * Runs a voicemail greeting screen. After injection it loads the greeting state as a Boolean and
 * pushes it to the view, or logs the error and navigates back. Reset deletes the greeting and save
 * uploads a file; each runs as a completable with schedulers applied. Their observers are kept in
 * fields so onDestroy can dispose them. Completion and finally steps go through
 * VoicemailGreetingAction, picked by an index.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.presenters.messaging.Function1Consumer
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailGreetingScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailGreetingView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class VoicemailGreetingPresenter(component: ProfileComponent?) : BasePresenter<IVoicemailGreetingView>() {

    /**
     * Only the observer from the latest reset is kept, so onDestroy can dispose it if it is still
     * running.
     */
    var resetGreetingObserver: CallbackCompletableObserver? = null
    var saveGreetingObserver: CallbackCompletableObserver? = null

    @Inject
    lateinit var voicemailGreetingInteractor: IVoicemailGreetingInteractor

    @Inject
    lateinit var transitions: ProfileVoicemailGreetingScreenTransitions

    /**
     * Injection and injected happen only for a non-null component; onFirstViewAttach checks the
     * flag so the lateinit interactor is never read uninjected.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    /**
     * The logger is built on first use, and the code here uses it only in error handlers.
     */
    val logger: Lazy<ILogger> =
        lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls.VoiceMail.Settings)

    override fun onDestroy() {
        super.onDestroy()
        // These two observers are disposed here because, unlike the load observer, they are never
        // passed to addDisposable.
        RxExtensions.safeDispose(resetGreetingObserver)
        RxExtensions.safeDispose(saveGreetingObserver)
    }

    override fun onFirstViewAttach() {
        // Nothing is loaded when the presenter was created without a component to inject from.
        if (injected) {
            getGreetingState()
        }
    }

    fun getGreetingState() {
        // The cast makes the Single emit Boolean objects; a non-Boolean value would fail with
        // ClassCastException and go to the error consumer below.
        val single = voicemailGreetingInteractor.getGreeting().cast(Boolean::class.javaObjectType)
        val single1 = RxExtensions.applySingleSchedulers(single)
        val observer = ConsumerSingleObserver<Boolean>(
            Function1Consumer(19, viewState::updateViews),
            Function1Consumer(20) { e: Throwable ->
                logger.value.error(e, null)
                // A failed load navigates back instead of leaving the screen open with no state.
                transitions.onBack()
            }
        )
        single1.subscribe(observer)
        // The load observer is tracked through addDisposable rather than a field, so onDestroy
        // does not dispose it directly.
        addDisposable(observer)
    }

    fun onResetGreetingConfirmed() {
        val completable = voicemailGreetingInteractor.deleteGreeting()
        val completable2 = RxExtensions.applyCompletableSchedulers(completable)
            .doOnSubscribe(Function1Consumer(17) { _: Disposable ->
                viewState.showSavingProgressDialog()
            })
            .doFinally(VoicemailGreetingAction(this, 0))
        // RxJava 2 takes the error consumer first, then the completion action.
        val observer = CallbackCompletableObserver(
            Function1Consumer(18) { e: Throwable ->
                logger.value.error(e, null)
                // Loading is hidden before the error is shown, undoing the showSavingProgressDialog call made
                // on subscribe.
                viewState.hideSavingProgressDialog()
                viewState.notifyGreetingSaveFailed()
            },
            VoicemailGreetingAction(this, 1)
        )
        // Subscribing triggers doOnSubscribe, so the progress dialog appears before the delete
        // runs; the doFinally action with index 0 runs after success, error or disposal.
        completable2.subscribe(observer)
        resetGreetingObserver = observer
    }

    /**
     * The file path goes to the interactor's upload unchanged, and index 2 handles completion.
     */
    fun onSaveCustomGreeting(filePath: String) {
        val completable = voicemailGreetingInteractor.uploadGreeting(filePath)
        val completable1 = RxExtensions.applyCompletableSchedulers(completable)
        val observer = CallbackCompletableObserver(
            Function1Consumer(21) { e: Throwable ->
                logger.value.error(e, null)
                viewState.hideSavingProgressDialog()
                viewState.notifyGreetingSaveFailed()
            },
            VoicemailGreetingAction(this, 2)
        )
        completable1.subscribe(observer)
        // Kept so onDestroy can dispose an upload that is still in progress.
        saveGreetingObserver = observer
    }
}

/*
 * Runs the status message editing screen. Once the view attaches, it waits for an authenticated
 * state, then follows the contact presence note. Each presence that is not offline is shown in the
 * view, which then starts feeding text changes and allows editing. The interactor turns those text
 * changes into field states that switch the apply control on or off. Applying sends the text and
 * closes the screen on success. Each stream lives in its own Disposable field, is created only
 * when that field is null or disposed, and is disposed in onDestroy.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.interactors.messaging.IEditStatusMessageInteractor
import net.evvotec.sip.domain.model.messaging.EditTextFieldState
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions
import net.evvotec.sip.ui.mvp.views.IStatusMessageFragmentView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

@InjectViewState
class EditStatusMessagePresenter(
    component: UserComponent?,
    val transitions: EditStatusMessageTransitions
) : BasePresenter<IStatusMessageFragmentView>() {

    /**
     * Tagged with the UI presenter level and the status message feature, and used to log warnings
     * when a stream fails.
     */
    val logger: ILogger by createLogger(
        this,
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Presence.StatusMessage
    )

    /**
     * Set by component.injectEditStatusMessagePresenter in init. Reading this lateinit property
     * before it is set throws UninitializedPropertyAccessException, which is why every entry point
     * checks injected first.
     */
    @Inject
    lateinit var editStatusMessageInteractor: IEditStatusMessageInteractor

    /**
     * A repeated call finds the live subscription in its field and skips subscribing, so the same
     * stream is never stacked twice.
     */
    var authenticationStatusObserver: Disposable? = null
    var contactPresenceObserver: Disposable? = null
    var editStatusMessageFieldObserver: Disposable? = null
    var applyObserver: Disposable? = null

    init {
        logger.setAppTag("[EditStatusMessagePresenter]")
        // A null component leaves injected false, which every entry point checks before touching
        // the interactor.
        if (component != null) {
            component.injectEditStatusMessagePresenter(this)
            injected = true
        }
    }

    @Suppress("CheckResult")
    override fun onFirstViewAttach() {
        // Without injection nothing can be loaded, so the screen is left at once.
        if (!injected) {
            transitions.onBack()
            return
        }

        // Both controls start disabled. Editing waits for a presence that is not offline, and
        // apply waits for a field state that allows it.
        viewState.updateApplyAbility(false)
        viewState.updateEditStatusMessageAbility(false)

        if (RxExtensions.isNullOrDisposed(authenticationStatusObserver)) {
            authenticationStatusObserver = editStatusMessageInteractor.observeAuthenticationStatus()
                .observeOn(Rx2Schedulers.mainThread())
                .subscribe({ isAuthenticated ->
                    if (isAuthenticated.not()) {
                        // A false value is ignored rather than closing the screen. The first true
                        // value starts the presence stream.
                        return@subscribe
                    }

                    // Later true values arrive here too, and this check keeps a second presence
                    // subscription from starting.
                    if (RxExtensions.isNullOrDisposed(contactPresenceObserver)) {
                        contactPresenceObserver =
                            editStatusMessageInteractor.observeContactPresenceNote()
                                .observeOn(Rx2Schedulers.mainThread())
                                .subscribe(
                                    { presence ->
                                        if (presence.status != Presence.Status.OFFLINE) {
                                            // An OFFLINE presence skips this block, so editing
                                            // stays disabled and the shown text is left unchanged.
                                            viewState.updateStatusMessage(presence.text)

                                            if (RxExtensions.isNullOrDisposed(
                                                    editStatusMessageFieldObserver
                                                )
                                            ) {
                                                // Asks for text changes only while no field
                                                // subscription is live, so a repeated presence
                                                // emission does not restart listening.
                                                viewState.startListenTextInputChanges()
                                            }

                                            viewState.updateEditStatusMessageAbility(true)
                                        }
                                    }, { throwable ->
                                        logger.warningWithMessage(
                                            throwable,
                                            "Can't get status message"
                                        )
                                        // A failing presence stream closes the screen, and so does
                                        // a failing authentication stream below.
                                        transitions.onBack()
                                    }
                                )
                    }
                }, { throwable ->
                    logger.warningWithMessage(
                        throwable,
                        "Can't check auth state"
                    )
                    transitions.onBack()
                })
        }
    }

    override fun onDestroy() {
        // Disposing all four subscriptions stops their callbacks from reaching the view state
        // after the presenter is gone.
        super.onDestroy()
        RxExtensions.dispose(authenticationStatusObserver)
        RxExtensions.dispose(contactPresenceObserver)
        RxExtensions.dispose(editStatusMessageFieldObserver)
        RxExtensions.dispose(applyObserver)
    }

    @Suppress("CheckResult")
    fun listenEditStatusMessageField(
        statusMessageTextChanges: Observable<*>,
        lastEnteredStatusMessage: String,
        maximumStatusMessageLength: Int
    ) {
        if (!injected) {
            transitions.onBack()
            return
        }

        if (RxExtensions.isNullOrDisposed(editStatusMessageFieldObserver)) {
            editStatusMessageFieldObserver =
                editStatusMessageInteractor.listenEditStatusMessageField(
                    statusMessageTextChanges,
                    lastEnteredStatusMessage,
                    maximumStatusMessageLength
                )
                    .observeOn(Rx2Schedulers.mainThread())
                    .subscribe({ state ->
                        // Applying is allowed only while flag 4 is not set on the field state
                        val isAvailable = state != null &&
                            (state.value and 4) == 0
                        // An error only logs a warning, so the apply control keeps its last
                        // setting.
                        viewState.updateApplyAbility(isAvailable)
                    }, { throwable ->
                        logger.warningWithMessage(
                            throwable,
                            "Failed to listen edit status message field"
                        )
                    })
        }
    }

    @Suppress("CheckResult")
    fun onApplyClicked(statusMessage: String) {
        if (!injected) {
            transitions.onBack()
            return
        }

        // Editing is locked before sending so the text cannot change while the update is in
        // flight.
        viewState.updateEditStatusMessageAbility(false)
        // While an earlier apply is still live, another click only disables editing and sends
        // nothing new.
        if (RxExtensions.isNullOrDisposed(applyObserver)) {
            applyObserver = editStatusMessageInteractor.updateStatusMessage(statusMessage)
                .observeOn(Rx2Schedulers.mainThread())
                .subscribe({
                    // Success leaves through onClose, whereas failures on the loading streams
                    // leave through onBack.
                    transitions.onClose()
                }, { throwable ->
                    logger.warningWithMessage(throwable, "Can't update status message")
                    // A failed update keeps the screen open, re-enables editing and shows a network
                    // error.
                    viewState.updateEditStatusMessageAbility(true)
                    viewState.showToast(R.string.error_label_network)
                })
        }
    }
}

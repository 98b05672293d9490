/*
 * Provides one callback object for both RxJava 1 (Action1.call) and RxJava 2 (Consumer.accept),
 * routing each value by kind to a target whose type is fixed for that kind. The two methods number
 * their kinds separately: kind 0 in call handles login errors, while kind 0 in accept updates a
 * chat attachment. Both the target and the value are cast, so a mismatched kind, target or value
 * throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus
import net.evvotec.sip.ui.mvp.model.presence.IPresenceViewHolder
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.views.IChatTitleView
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sip.ui.mvp.views.ILoginView
import net.evvotec.sip.utils.extensions.containsCode
import net.evvotec.sip.utils.extensions.isAuthError
import net.evvotec.sip.utils.extensions.isSessionError
import net.evvotec.sip.utils.rx.DefaultSubscriber
import rx.Notification
import rx.functions.Action1

/**
 * Callback that dispatches to a presenter or view according to [kind].
 */
class PresenterCallbacks(val target: Any, val kind: Int) : Action1<Any>,
    Consumer<Any> {


    /**
     * Kinds 0 and 3 handle a Throwable, 1 a subtitle string, 2 a Notification, and any other kind
     * a connection error.
     */
    override fun call(t: Any?) {
        when (kind) {
            0 -> (target as LoginFragmentPresenter.WebViewClientImpl).apply {
                val it = t as Throwable
                logger.error(it, null)

                // The logout is started for every error type, and its subscription is registered
                // with the outer presenter.
                outer.addSubscription(
                    outer.loginInteractor.logout(null).toSingle().subscribe(DefaultSubscriber(logger))
                )
                // Branch order matters. The network check comes first, then auth or session, so a
                // ServerError that also counts as an auth error is reported as AUTH.
                when {
                    it is RestApiUnexpectedResponse.NetworkError -> {
                        with(outer) {
                            updateViewState(LoginFragmentPresenter.ViewState.ERROR, ILoginView.LoginErrorType.NETWORK)
                        }
                    }

                    it.isAuthError() || it.isSessionError() -> {
                        with(outer) {
                            updateViewState(
                                LoginFragmentPresenter.ViewState.ERROR,
                                ILoginView.LoginErrorType.AUTH
                            )
                        }
                    }

                    it is RestApiUnexpectedResponse.ServerError -> {

                        // Among server errors, only the DeviceLimitReached code maps to
                        // DEVICES_LIMIT; any other code falls to UNKNOWN.
                        if (it.containsCode("DeviceLimitReached")) {
                            with(outer) {
                                updateViewState(
                                    LoginFragmentPresenter.ViewState.ERROR,
                                    ILoginView.LoginErrorType.DEVICES_LIMIT
                                )
                            }
                        } else {
                            with(outer) {
                                updateViewState(
                                    LoginFragmentPresenter.ViewState.ERROR,
                                    ILoginView.LoginErrorType.UNKNOWN
                                )
                            }
                        }
                    }

                    else -> {
                        with(outer) {
                            updateViewState(LoginFragmentPresenter.ViewState.ERROR, ILoginView.LoginErrorType.UNKNOWN)
                        }
                    }
                }
            }
    
            3 -> (target as E911PortalPresenter).apply {
                val it = t as Throwable
                // The failure is logged as a warning, and the user sees only a generic error.
                logger.warningWithMessage(it, "Can't get emergency form query parameters", null)
                view.showSomethingWentWrongError()
            }
    
            1 -> (target as IChatTitleView).updateChatSubtitle(t as String)
            
            2 -> (target as CompanySmsRecentPresenter).apply {
                  // Only the type of the Notification is checked, not its contents, so any
                  // notification triggers a reload of chat interactions.
                  t as Notification<*>
                  getChatInteractions()
            }

            else -> (target as IpsConnectionPresenter).apply {
                val it = t as Throwable
                logger.value.error(it, null)
                // The status is set before updateConnectionView, so the view is refreshed with
                // DISCONNECTED.
                connectionStatus = UiConnectionStatus.DISCONNECTED
                updateConnectionView()
            }
        }
    }
    
    /**
     * Kind 0 sends an Attachment to a chat view; every other kind sends a presence status to a
     * presence view holder.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> (target as IChatView).updateChatAttachment(t as Attachment)

            else -> (target as IPresenceViewHolder).onPresenceChanged(t as UiPresenceStatus)
        }
    }
    
}

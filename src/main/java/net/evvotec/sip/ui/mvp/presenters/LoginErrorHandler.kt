package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.ILoginView
import net.evvotec.sipdata.utils.log.ILogger
import rx.functions.Action1

/**
 * Both kinds log the throwable, then show ERROR with type UNKNOWN, so the specific cause never
 * reaches the view.
 */
class LoginErrorHandler(
    val presenter: LoginFragmentPresenter,
    val kind: Int
) : Action1<Throwable> {

    override fun call(t: Throwable) {
        when (kind) {
            0 -> {
                (presenter.lazyLogger.value as ILogger).error(t, null)
                presenter.updateViewState(LoginFragmentPresenter.ViewState.ERROR, ILoginView.LoginErrorType.UNKNOWN)
            }
            else -> {
                (presenter.lazyLogger.value as ILogger).error(t, null)
                presenter.updateViewState(LoginFragmentPresenter.ViewState.ERROR, ILoginView.LoginErrorType.UNKNOWN)
            }
        }
    }
}

/*
 * Runs a cleanup step for a presenter as an RxJava 2 Action, chosen by kind. Kinds 0 to 2 hide the
 * progress shown by the matching view, kind 3 finishes the screen transition, kind 4 disposes the
 * search disposable, and any other kind unsubscribes the search subscription.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Action
import net.evvotec.sip.ui.mvp.views.ICallingNetworkSettingView
import net.evvotec.sip.ui.mvp.views.ICallingNetworkView
import net.evvotec.sip.ui.mvp.views.IChatTitleView
import net.evvotec.sip.utils.extensions.RxExtensions

class PresenterFinallyAction(
	private val presenter: BasePresenter<*>,
	private val kind: Int
) : Action {
	override fun run() {
		val presenter = this.presenter
		when(kind) {
			0 -> run {
				// Each branch casts the presenter to the type its kind needs; a presenter of
				// another type throws ClassCastException.
				presenter as CallingNetworkFragmentPresenter

				val view = presenter.viewState as ICallingNetworkView
				view.hideSavingProgressDialog()
			}
			1 -> run {
				presenter as CallingNetworkSettingFragmentPresenter

				val view = presenter.viewState as ICallingNetworkSettingView
				view.hideSavingProgressDialog()
			}
			2 -> run {
				presenter as ChatTitlePresenter

				val view = presenter.viewState as IChatTitleView
				view.hideProgress()
			}
			3 -> run {
				presenter as NewSmsChannelParticipantsPresenter

				presenter.screenTransitions.onFinish()
			}
			4 -> run {
				presenter as SearchCallBlockingPresenter

				RxExtensions.safeDispose(presenter.searchDisposable)
			}
			else -> run {
				// Any kind outside 0 to 4 needs a SearchCompanySmsChatsPresenter.
				presenter as SearchCompanySmsChatsPresenter

				RxExtensions.safeUnsubscribe(presenter.searchSubscription)
			}
		}
	}

}

/*
 * Closes the participant editing screen as an RxJava 2 Action. Kind 0 closes the keyboard and
 * exits; any other kind also hides the progress dialog and exits with the presenter's participants
 * as the result.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Action
import net.evvotec.sip.ui.mvp.views.IEditChannelParticipantsView

class EditChannelParticipantsAction(
	private val presenter: EditChannelParticipantsPresenter,
	private val kind: Int
) : Action {
	override fun run() {
		val presenter = this.presenter
		when (kind) {
			0 -> {
				val view = presenter.viewState as IEditChannelParticipantsView
				view.closeKeyboard()
				presenter.screenTransitions.exit()
			}
			else -> {
				val view = presenter.viewState as IEditChannelParticipantsView
				view.hideProgressDialog()

				val view1 = presenter.viewState as IEditChannelParticipantsView
				view1.closeKeyboard()

				presenter.screenTransitions.exitWithResult(presenter.participants)
			}
		}
	}

}

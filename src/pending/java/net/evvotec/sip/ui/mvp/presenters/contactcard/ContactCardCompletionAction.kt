/*
 * Runs when a contact card operation completes and picks, by actionId, what the presenter's view
 * should do.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.functions.Action

class ContactCardCompletionAction(
    private val presenter: ContactCardFragmentPresenter,
    private val actionId: Int,) : Action {
    override fun run() {
        // Ids 0 and 1 only hide progress; any other id reports completion.
        when (actionId) {
            0 -> presenter.viewState?.hideProgress()
            1 -> presenter.viewState?.hideProgress()
            else -> presenter.viewState.onActionCompleted()
        }
    }
}

/*
 * Hands any throwable to presenter.handleError along with a fresh DeleteAllShowFailure callback.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class DeleteAllErrorHandler(val presenter: VoicemailPresenter) : (Throwable) -> Unit {

    override fun invoke(thr: Throwable) {
        presenter.handleError(thr, DeleteAllShowFailure(presenter))
    }
}

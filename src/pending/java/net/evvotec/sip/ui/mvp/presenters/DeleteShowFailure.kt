/*
 * Each call reports DELETION_FAILURE on the view; DeleteErrorHandler supplies it to
 * presenter.handleError.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class DeleteShowFailure(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.showActionResult(IVoicemailView.ActionResult.DELETION_FAILURE)
    }
}

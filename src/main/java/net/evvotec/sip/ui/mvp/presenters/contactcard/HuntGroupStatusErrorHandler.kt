/*
 * Handles a failed hunt group status load by logging the error with no message, then hiding the
 * status loading indicator and showing the status error.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class HuntGroupStatusErrorHandler(
    val presenter: ContactCardFragmentPresenter
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.logger.error(error, null)
        (presenter.viewState as IContactCardView).apply {
            showHuntGroupStatusLoading(false)
            showHuntGroupStatusError()
        }
    }
}

/*
 * Logs any throwable through the presenter's logger with a null message, then shows the
 * not-blocked error string on the view.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

internal class BlockNumberErrorHandler(val presenter: VoicemailPresenter) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        presenter.logger.error(e, null)
        presenter.view.showError(R.string.block_number_error_not_blocked)
    }
}

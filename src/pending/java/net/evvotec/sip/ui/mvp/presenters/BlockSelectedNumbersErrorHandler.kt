/*
 * Handed to presenter.subscribe by BlockSelectedNumbersRequest; logs the throwable with a null
 * message, then shows the not-blocked error string.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

internal class BlockSelectedNumbersErrorHandler(val presenter: VoicemailPresenter) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        presenter.logger.error(e, null)
        presenter.view.showError(R.string.block_number_error_not_blocked)
    }
}

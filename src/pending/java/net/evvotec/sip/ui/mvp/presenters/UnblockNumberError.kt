/*
 * Handles a throwable by passing it to the presenter logger's c and showing
 * block_number_error_not_unblocked through the view's d.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnblockNumberError(private val presenter: VoicemailPresenter) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        presenter.logger.c(throwable, null)
        (presenter.viewState as IVoicemailView).d(R.string.block_number_error_not_unblocked)
    }
}

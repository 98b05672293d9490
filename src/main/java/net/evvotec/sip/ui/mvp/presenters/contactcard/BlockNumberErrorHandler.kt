/*
 * On a failed block request, shows a not-blocked error whose retry runs BlockNumberAction for the
 * same number, then hides progress.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class BlockNumberErrorHandler(
    val number: String,
    val presenter: ContactCardFragmentPresenter
) : (Throwable) -> Unit {
    /**
     * The throwable is never read, so every failure gets the same message and retry.
     */
    override fun invoke(ignored: Throwable) {
        with(presenter) {
            (viewState as IContactCardView?)?.showErrorWithRetry(
                R.string.block_number_error_not_blocked,
                BlockNumberAction(number, this)
            )
            (viewState as IContactCardView?)?.hideProgress()
        }
    }
}

/*
 * Handles a failed unblock by offering a retry and clearing the progress indicator on the
 * presenter's view.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.intermedia.mobile_callscape.R

internal class UnblockNumberErrorHandler(
    private val number: String,
    private val presenter: ContactCardFragmentPresenter,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Retry rebuilds the unblock action for this same number; both calls do nothing while
        // viewState is null.
        presenter.viewState?.showErrorWithRetry(R.string.block_number_error_not_unblocked, UnblockNumberAction(number, presenter))
        presenter.viewState?.hideProgress()
    }
}

/*
 * Logs a failed missed-calls date update through the presenter's logger; nothing is shown to the
 * user.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class UpdateMissedCallsDateErrorHandler(
    private val presenter: ContactCardFragmentPresenter
): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.logger.error(throwable, null)
    }
}

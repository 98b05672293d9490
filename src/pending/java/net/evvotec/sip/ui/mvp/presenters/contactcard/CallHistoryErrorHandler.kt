/*
 * Logs a call history error through the presenter's logger first, then asks the presenter to close
 * the screen.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class CallHistoryErrorHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        with(presenter) {
            logger.error(error, null)
            closeScreen()
        }
    }
}

/*
 * On a failed contact load, logs the error with no message and closes the screen, like
 * ContactCardFragmentPresenterLoadAndShowContact3.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ContactCardFragmentPresenterLoadAndShowContact6(
    val presenter: ContactCardFragmentPresenter
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        with(presenter) {
            logger.error(error, null)
            closeScreen()
        }
    }
}

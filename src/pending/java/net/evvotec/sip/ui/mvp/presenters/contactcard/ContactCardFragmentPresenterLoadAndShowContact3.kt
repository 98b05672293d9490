/*
 * On a failed contact load, logs the error with no message and closes the screen.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ContactCardFragmentPresenterLoadAndShowContact3(
    val presenter: ContactCardFragmentPresenter
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        with(presenter) {
            logger.error(error, null)
            closeScreen()
        }
    }
}

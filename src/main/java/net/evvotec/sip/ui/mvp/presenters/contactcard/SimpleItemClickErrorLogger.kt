/*
 * Logs any throwable passed in through the presenter's logger; the second argument is always null.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class SimpleItemClickErrorLogger(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        contactCardFragmentPresenter.logger.error(th, null)
    }
}

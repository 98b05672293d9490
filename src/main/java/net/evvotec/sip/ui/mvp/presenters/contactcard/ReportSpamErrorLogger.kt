/*
 * Writes each received throwable to the presenter's logger, passing null as the second argument.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ReportSpamErrorLogger(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        contactCardFragmentPresenter.logger.error(th, null)
    }
}

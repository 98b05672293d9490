/*
 * Sends every throwable it is given to the presenter's logger, with null as the extra argument.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class PpnErrorLogger(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        contactCardFragmentPresenter.logger.error(th, null)
    }
}

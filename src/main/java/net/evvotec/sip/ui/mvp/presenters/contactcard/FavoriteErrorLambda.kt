/*
 * Error callback that logs the throwable through the presenter's logger, with no message.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

class FavoriteErrorLambda(private val presenter: ContactCardFragmentPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.logger.error(throwable, null)
    }
}

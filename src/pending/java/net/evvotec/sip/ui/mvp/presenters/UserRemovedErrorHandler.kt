/*
 * Logs the error, then passes control to the presenter's open-channel failure handling.
 */
package net.evvotec.sip.ui.mvp.presenters

class UserRemovedErrorHandler(private val presenter: ChannelPropertiesPresenter) : Function1<Throwable, Unit> {
    override operator fun invoke(error: Throwable) {
        presenter.logger.error(error, null)
        presenter.handleOpenChannelFailed()
    }
}

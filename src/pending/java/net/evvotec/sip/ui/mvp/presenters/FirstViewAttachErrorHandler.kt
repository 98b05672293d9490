/*
 * Logs the received Throwable, then passes the presenter to
 * ChannelPropertiesPresenter.handleOpenChannelFailed.
 */
package net.evvotec.sip.ui.mvp.presenters

class FirstViewAttachErrorHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.logger.error(p1 as Throwable, null)
        ChannelPropertiesPresenter.handleOpenChannelFailed(presenter)
    }
}

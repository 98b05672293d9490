/*
 * Logs the received Throwable through the presenter's logger and does nothing else.
 */
package net.evvotec.sip.ui.mvp.presenters

class FirstViewAttachLogHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.logger.error(p1 as Throwable, null)
    }
}

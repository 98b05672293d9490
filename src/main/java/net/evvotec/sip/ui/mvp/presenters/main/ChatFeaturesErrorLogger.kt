/*
 * Logs each received error through the presenter's logger, passing null as the message.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class ChatFeaturesErrorLogger(private val presenter: MainFragmentPresenter) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        presenter.getLogger().error(error, null)
    }
}

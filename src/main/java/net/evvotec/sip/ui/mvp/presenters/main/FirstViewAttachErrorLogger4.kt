/*
 * Sends each received error to the presenter's logger at error level, passing null as the message.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class FirstViewAttachErrorLogger4(private val presenter: MainFragmentPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.getLogger().error(error, null)
    }
}

/*
 * Records each received error through the presenter's logger as an error entry, with no message.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class FirstViewAttachErrorLogger3(private val presenter: MainFragmentPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.getLogger().error(error, null)
    }
}

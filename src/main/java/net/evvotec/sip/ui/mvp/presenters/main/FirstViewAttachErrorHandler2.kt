/*
 * Hands each received error to the presenter's handleError and does nothing else with it.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class FirstViewAttachErrorHandler2(private val presenter: MainFragmentPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.handleError(error)
    }
}

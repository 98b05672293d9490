/*
 * Forwards each received error to the presenter's handleError, adding no handling of its own.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class FirstViewAttachErrorHandler(private val presenter: MainFragmentPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.handleError(error)
    }
}

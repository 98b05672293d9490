/*
 * Sends each received error on to the presenter's handleError, with nothing else done.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class SilentModeErrorHandler(private val presenter: MainFragmentPresenter) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        presenter.handleError(error)
    }
}

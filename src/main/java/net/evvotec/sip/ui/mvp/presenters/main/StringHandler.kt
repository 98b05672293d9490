/*
 * Shows each received message on the view state; a null message is passed through too.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class StringHandler(private val presenter: MainFragmentPresenter) : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        presenter.viewState.showMessage(message)
    }
}

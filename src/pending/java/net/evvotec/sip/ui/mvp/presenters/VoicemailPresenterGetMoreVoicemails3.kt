/*
 * Turns on the view's load-more indicator; VoicemailPresenterGetMoreVoicemails4 and 5 turn it off
 * again.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class VoicemailPresenterGetMoreVoicemails3(
    private val presenter: VoicemailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.setLoadingMore(true)
    }
}

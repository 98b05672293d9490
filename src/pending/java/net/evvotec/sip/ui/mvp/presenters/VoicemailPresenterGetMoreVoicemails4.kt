/*
 * On a load-more failure, hides the load-more indicator and then passes the error to onError.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class VoicemailPresenterGetMoreVoicemails4(
    private val presenter: VoicemailPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The indicator is cleared first, so the one set by VoicemailPresenterGetMoreVoicemails3
        // does not stay on after a failure.
        presenter.view.setLoadingMore(false)
        presenter.onError(throwable)
    }
}

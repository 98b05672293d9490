/*
 * Forwards any error from marking one voicemail as read straight to the presenter's onError.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class MarkVoicemailAsReadErrorHandler(
    private val presenter: VoicemailPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.onError(throwable)
    }
}

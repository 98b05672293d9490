/*
 * Forwards any error from marking several voicemails as read to the presenter's onError, just as
 * the single-voicemail handler does.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class MarkVoicemailsAsReadErrorHandler(
    private val presenter: VoicemailPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.onError(throwable)
    }
}

/*
 * Logs an error through the presenter's logger, with null as the second argument, instead of
 * sending it to onError.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class VoicemailErrorLogger(
    private val presenter: VoicemailPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.logger.error(throwable, null)
    }
}

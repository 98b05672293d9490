/*
 * Passes a throwable on to the voicemail presenter's onError.
 */
package net.evvotec.sip.ui.mvp.presenters

class VoicemailErrorFunction(
    private val presenter: VoicemailPresenter
) : Function1<Throwable, Unit> {

    override fun invoke(th: Throwable) {
        presenter.onError(th)
    }
}

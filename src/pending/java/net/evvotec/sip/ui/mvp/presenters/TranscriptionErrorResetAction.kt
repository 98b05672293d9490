/*
 * Resets a present item to NoTranscription and passes it to the view's I8. It then always reports
 * NETWORK_ERROR through q1.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class TranscriptionErrorResetAction(private val presenter: VoicemailPresenter,
                                             private val item: IVoicemailView.Item?) : Function0<Unit> {
    override fun invoke() {
        // A null item skips the reset, but the error is still reported below.
        if (item != null) {
            item.transcriptionState = TranscriptionState.NoTranscription
            (presenter.viewState as IVoicemailView).I8(item)
        }
        (presenter.viewState as IVoicemailView).q1(IVoicemailView.ActionResult.NETWORK_ERROR)
    }
}

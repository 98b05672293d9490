/*
 * Applies a received transcription state. Short text is stored on the voicemail, and a present
 * item takes the new state and is passed to the view's I8.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class TranscriptionStateUpdate(private val voicemail: Voicemail,
                                        private val item: IVoicemailView.Item?,
                                        private val presenter: VoicemailPresenter) : Function1<TranscriptionState?, Unit> {
    override fun invoke(state: TranscriptionState?) {
        // Only Short text writes voicemail.transcription. Other states, such as NotAvailable,
        // leave the stored transcription as it was.
        if (state is TranscriptionState.Text.Short) {
            voicemail.transcription = state.text
        }
        if (item != null) {
            // A null state throws here only when the item is present. With a null item, the state
            // is never asserted.
            item.transcriptionState = state!!
            (presenter.viewState as IVoicemailView).I8(item)
        }
    }
}

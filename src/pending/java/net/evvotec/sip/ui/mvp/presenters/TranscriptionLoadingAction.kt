/*
 * Sets an item's transcription state to Loading and passes the item to the view's I8.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class TranscriptionLoadingAction(private val presenter: VoicemailPresenter, private val item: IVoicemailView.Item?) : Function0<Unit> {
    override fun invoke() {
        // An item that already holds Text keeps it, so a loaded transcript is never replaced by
        // Loading. A null item does nothing.
        if (item != null && item.transcriptionState !is TranscriptionState.Text) {
            item.transcriptionState = TranscriptionState.Loading
            (presenter.viewState as IVoicemailView).I8(item)
        }
    }
}

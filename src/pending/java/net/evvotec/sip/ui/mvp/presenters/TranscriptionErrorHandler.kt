/*
 * Routes a transcription failure to the presenter's two-argument onError. It passes along a
 * TranscriptionErrorResetAction bound to the same presenter and item.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class TranscriptionErrorHandler(private val presenter: VoicemailPresenter, private val item: IVoicemailView.Item?) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        presenter.onError(throwable, TranscriptionErrorResetAction(presenter, item))
    }
}

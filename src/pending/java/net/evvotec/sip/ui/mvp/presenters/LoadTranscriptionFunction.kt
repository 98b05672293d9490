/*
 * Chooses the source of a voicemail's transcription state from a flag. When the flag is true, it
 * calls p on the presenter's voiceMailInteractor and maps each text through
 * TextTranscriptionMapper via k. When it is false, no interactor call is made.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

internal class LoadTranscriptionFunction(private val presenter: VoicemailPresenter, private val voicemail: Voicemail) : Function1<Boolean, Single<TranscriptionState?>> {
    override fun invoke(isVoiceTranscriptionEnabled: Boolean): Single<TranscriptionState?> {
        return if (isVoiceTranscriptionEnabled) {
            presenter.voiceMailInteractor
                    .p(voicemail).k { TextTranscriptionMapper(it) }
        } else {
            // A Single that already holds NotAvailable and emits it at once, so both branches
            // return the same Single type.
            ScalarSynchronousSingle.create<TranscriptionState?>(
                    TranscriptionState.NotAvailable
            )
        }
    }
}

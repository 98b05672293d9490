/*
 * Wraps transcription text in TranscriptionState.Text.Short. A null text throws
 * NullPointerException at the !! assertion.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState

internal object TextTranscriptionMapper : Function1<String?, TranscriptionState?> {
    override fun invoke(text: String?): TranscriptionState? {
        return TranscriptionState.Text.Short(text!!)
    }
}

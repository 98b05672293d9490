/*
 * Closed set of states for a voicemail transcription; only Text carries a string, which Short sets
 * and Long leaves null.
 */
package net.evvotec.sip.ui.fragments.voicemail

sealed class TranscriptionState {
    abstract class Text(val text: String?) : TranscriptionState() {
        class Short(content: String) : Text(content)
        class Long protected constructor() : Text(null)
    }
    object NoTranscription : TranscriptionState()
    object NotAvailable : TranscriptionState()
    object Loading : TranscriptionState()
    object Undefined : TranscriptionState()
}

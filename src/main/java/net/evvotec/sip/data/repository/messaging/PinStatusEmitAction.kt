package net.evvotec.sip.data.repository.messaging

import io.reactivex.functions.Action

class PinStatusEmitAction(
    val repository: ChatPinStatusRepository,
    val chatJid: String,
    val timestamp: Long,
    val kind: Int
) : Action {

    /**
     * Both kinds emit the same chatJid-to-timestamp pair.
     */
    override fun run() {
        when (kind) {
            0 -> {
                repository.subject.onNext(chatJid to timestamp)
            }

            else -> {
                repository.subject.onNext(chatJid to timestamp)
            }
        }
    }
}

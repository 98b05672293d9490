package net.evvotec.sip.data.repository.messaging

import rx.functions.Action0

class MuteChangeAction(
    val repository: ChatMuteStatusRepository,
    val chatJid: String,
    val muted: Boolean,
    val kind: Int,
) : Action0 {

    /**
     * Both kinds emit the same chatJid-to-muted pair on the subject.
     */
    override fun call() {
        when (kind) {
            0 -> {
                repository.subject.onNext(chatJid to muted)
            }

            else -> {
                repository.subject.onNext(chatJid to muted)
            }
        }
    }
}

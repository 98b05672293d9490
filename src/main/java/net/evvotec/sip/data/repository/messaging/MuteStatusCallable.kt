package net.evvotec.sip.data.repository.messaging

import java.util.concurrent.Callable
import net.evvotec.sip.domain.model.messaging.MuteStatus

class MuteStatusCallable(
    val repository: ChatMuteStatusRepository,
    val chatJid: String,
    val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            // Kind 0 returns null for an unknown chat; other kinds fall back to the value of
            // MuteStatus.DEFAULT.
            0 -> repository.cache[chatJid]

            else -> repository.cache.getOrDefault(
                chatJid,
                MuteStatus.DEFAULT,
            ).isMuted
        }
    }
}

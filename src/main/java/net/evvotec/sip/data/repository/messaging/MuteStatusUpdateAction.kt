package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import rx.functions.Action0

/**
 * One field carries ChatMuteStatus items for kind 0 or chatJid strings for kind 1; call() casts
 * according to kind.
 */
class MuteStatusUpdateAction private constructor(
    val chatMuteStatuses: Collection<Any>,
    val repository: ChatMuteStatusRepository,
    val kind: Int
) : Action0 {

    constructor(
        chatMuteStatuses: Collection<ChatMuteStatus>,
        repository: ChatMuteStatusRepository
    ) : this(
        chatMuteStatuses = chatMuteStatuses,
        repository = repository,
        kind = 0,
    )

    constructor(
        repository: ChatMuteStatusRepository,
        updateMutedBy: Collection<String>,
    ) : this(
        chatMuteStatuses = updateMutedBy,
        repository = repository,
        kind = 1,
    )

    override fun call() {
        when (kind) {
            0 -> {
                // Duplicate chatJids collapse to the last status; the map is built before locking
                // to keep the critical section short.
                val mutedStatuses =
                    (chatMuteStatuses as Collection<ChatMuteStatus>).associateBy(
                        keySelector = { status ->
                            status.chatJid
                        },
                        valueTransform = { status ->
                            status.muteStatus
                        },
                    )

                synchronized(repository.cache) {
                    repository.cache.putAll(mutedStatuses)
                }
            }

            else -> {
                // Removals take the same cache lock as putAll, so a batch is never interleaved
                // with a bulk update.
                synchronized(repository.cache) {
                    (chatMuteStatuses as Collection<String>).forEach { chatJid ->
                        repository.cache.remove(chatJid)
                    }
                }
            }
        }
    }
}

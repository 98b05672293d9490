package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.domain.model.messaging.ChatMarkedAsUnreadSign
import rx.functions.Action0

/**
 * kind fixes the branch call() takes: 0 comes from the signs constructor, 1 from the
 * repository-and-chat-jids one, whose chats' signs it removes.
 */
class MarkAsUnreadSignUpdateAction private constructor(
    val signs: Collection<Any>,
    val repository: ChatMarkAsUnreadSignRepository,
    val kind: Int
) : Action0 {

    constructor(
        chatMarkAsUnreadSigns: Collection<ChatMarkedAsUnreadSign>,
        repository: ChatMarkAsUnreadSignRepository,
    ) : this(
        signs = chatMarkAsUnreadSigns,
        repository = repository,
        kind = 0,
    )

    constructor(
        repository: ChatMarkAsUnreadSignRepository,
        chatJids: Collection<String>,
    ) : this(
        signs = chatJids,
        repository = repository,
        kind = 1,
    )

    override fun call() {
        when (kind) {
            0 -> {
                // With duplicate chatJids the last sign in iteration order wins.
                signs.associateBy(
                    keySelector = { sign ->
                        (sign as ChatMarkedAsUnreadSign).chatJid
                    },
                    valueTransform = { sign ->
                        (sign as ChatMarkedAsUnreadSign).markedAsUnreadSign
                    },
                ).let { signsMap ->
                    synchronized(repository.cache) {
                        // The map is built before locking, so the cache monitor is held only for
                        // putAll.
                        repository.cache.putAll(signsMap)
                    }
                }
            }

            else -> {
                synchronized(repository.cache) {
                    (signs as Collection<String>).forEach { chatJid ->
                        repository.cache.remove(chatJid)
                    }
                }
            }
        }
    }
}

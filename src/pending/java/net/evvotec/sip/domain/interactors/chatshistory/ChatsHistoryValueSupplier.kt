/*
 * Implements a Callable that returns a value fixed at construction, with kind choosing how it is
 * produced. Kind 0 returns value unchanged as an IContactsCache. Kind 1 copies a list of mute
 * statuses. Any other kind reads the forward boundary timestamp from a
 * Recent3ChatsHistoryProcessor.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import java.util.concurrent.Callable
import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

@Suppress("UNCHECKED_CAST")
class ChatsHistoryValueSupplier(
    val value: Any,
    val kind: Int
) : Callable<Any?> {

    @Throws(LoadedHistoryBoundaries.BoundaryNotSetException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> return value as IContactsCache
            1 -> {
                val noSyncedStatuses = value as List<ChatMuteStatus>
                // Same statuses, marked as synced
                return noSyncedStatuses.map { status ->
                    ChatMuteStatus(status.chatJid, MuteStatus(true, status.muteStatus.isMuted))
                }
            }
            else -> {
                val loadedHistoryBoundaries = (value as Recent3ChatsHistoryProcessor).loadedHistoryBoundaries
                // Both timestamp reads happen while holding the lock on loadedHistoryBoundaries,
                // so code synchronizing on the same object cannot change the boundary between the
                // check and the return. A timestamp of 0 counts as not set and throws instead of
                // being returned.
                synchronized(loadedHistoryBoundaries) {
                    if (loadedHistoryBoundaries.forwardBoundary.timestamp() == 0L) {
                        throw LoadedHistoryBoundaries.BoundaryNotSetException("Forward boundary not set")
                    }
                    return loadedHistoryBoundaries.forwardBoundary.timestamp()
                }
            }
        }
    }
}

/*
 * Takes a new cache from the interactor's contactsCacheFactory on every call and fills it with
 * person JIDs, so two calls never share a cache. The items collection is read only through
 * unchecked casts, so its element type has to match kind.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCache
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import java.util.concurrent.Callable

/**
 * Builds a contacts cache from found public channels ([kind] 0) or from chats (any other [kind]).
 */
class ContactsCacheBuilder(private val interactor: SearchOverChannelsInteractor, private val items: Collection<*>, private val kind: Int) : Callable<ContactsCache> {
    override fun call(): ContactsCache {
        when (this.kind) {
            0 -> {
                val cache: ContactsCache = interactor.contactsCacheFactory.create()
                // The cast is unchecked: with kind 0, items must hold only FoundPublicChannel
                // elements, or a ClassCastException arises as each element is read.
                val foundChannels = this.items as Collection<FoundPublicChannel>
                val iterator: Iterator<FoundPublicChannel> = foundChannels.iterator()
                while (iterator.hasNext()) {
                    val foundPublicChannel = iterator.next()
                    // Every participant of every found channel is passed on; ContactsCache decides
                    // what happens to a JID that appears in several channels.
                    cache.addPersonJids(foundPublicChannel.participantJids)
                }
                return cache
            }

            else -> {
                val cache: ContactsCache = interactor.contactsCacheFactory.create()
                // Same unchecked cast: any kind other than 0 needs Chat elements.
                val items = this.items as Collection<Chat>
                for (chat in items) {
                    // A group chat adds all of its participants and a one-to-one chat adds only
                    // its own jid, so a three-person group plus one direct chat pass four JIDs to
                    // the cache.
                    if (chat.isGroup()) {
                        cache.addPersonJids(chat.participantJids)
                    } else {
                        cache.addPersonJid(chat.jid)
                    }
                }
                return cache
            }
        }
    }
}

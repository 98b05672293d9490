/*
 * Packs untyped values into one Callable whose kind selects the job. Kind 0 builds favorite rows
 * for contact ids, kind 1 fetches a chat chunk from the repository, and any other kind turns
 * recent and older chats into search UI channels. Each branch casts the fields to the types it
 * needs.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import net.evvotec.sip.data.repository.messaging.ChatChunksRepository
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper
import net.evvotec.sip.ui.mvp.model.chat.search.ChatRecentComparator
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import java.util.concurrent.Callable

// Shared by several call sites; [kind] selects which computation runs on the captured values.
class FavoritesAndChannelsCallable(
    val items: List<*>,
    val owner: Any,
    val primary: Any,
    val secondary: Any?,
    val tertiary: Any,
    val kind: Int
) : Callable<Any?> {

    /**
     * Fills the fields for kind 1: elements become items, the repository becomes the owner, and
     * chatJid, key and direction become the primary, secondary and tertiary values.
     */
    constructor(
        repository: ChatChunksRepository,
        chatJid: String,
        elements: ArrayList<String>,
        key: String?,
        direction: Direction
    ) : this(elements, repository, chatJid, key, direction, 1)

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        // A field of the wrong type throws on cast. List casts are unchecked and fail only when an
        // element is used.
        return when (kind) {
            0 -> {
                val type = primary as Contact.Type
                val status = secondary as SyncStatus
                val group = tertiary as Contact.Group
                (items as List<String>).map { contactId ->
                    val contactType = when (type.ordinal) {
                        0 -> "privateContact.mobileContact"
                        1 -> "privateContact.personalContact"
                        2 -> "privateContact.conferenceBridge"
                        3 -> "user"
                        // Ordinal 4 depends on group: PERSONAL gives o365.privateContact, and any
                        // other group gives o365.companyContact.
                        4 -> if (group == Contact.Group.PERSONAL) "o365.privateContact" else "o365.companyContact"
                        5 -> if (group == Contact.Group.HUNT_GROUP) "hpbx.huntGroup" else "hpbx.advancedHuntGroup"
                        6 -> "hpbx.extendChatBot"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    ContactFavoritesEntity(contactId, contactType, status)
                }
            }
            1 -> {
                val repository = owner as ChatChunksRepository
                val chatJid = primary as String
                val key = secondary as String?
                val direction = tertiary as Direction
                repository.favoritesAndChannelsDataSource.getChunk(
                    chatJid,
                    key,
                    items as List<String>,
                    direction
                )
            }
            else -> {
                val newRecent = items as List<ChatWithContact>
                val chatOldList = owner as List<ChatWithContact>
                val mapper = primary as FoundChannelsMapper
                val query = secondary as String
                val currentUserJid = tertiary as String
                // New recent chats come first, and each group is sorted separately by
                // ChatRecentComparator. For example, two new and three old chats give five
                // channels.
                val channels = (emptySequence<ChatWithContact>() +
                    newRecent.sortedWith(ChatRecentComparator) +
                    chatOldList.sortedWith(ChatRecentComparator))
                    .toList()
                    .map { mapper.toUiChannel(it, query, currentUserJid) }
                // The first value is the index of the last new recent channel, such as 1 for two
                // new chats, or -1 when there are none.
                FoundUiChannelsResult.List(newRecent.size - 1, channels)
            }
        }
    }
}

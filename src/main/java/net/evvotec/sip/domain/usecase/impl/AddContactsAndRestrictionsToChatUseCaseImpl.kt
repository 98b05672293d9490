/*
 * Builds a ChatWithContact for a chat by looking up its one-to-one peer contact and its member
 * contacts, then passes the result to the participant-restriction use case. All three public entry
 * points funnel into addContactsWithRestrictions and differ only in which member JIDs they pass
 * and whether a contacts cache is used. With a cache, both lookups are synchronous reads from it.
 * Without one, the peer comes from the JID use case and the members come from the repository on
 * the io scheduler. The chat object is mutated in place when a peer contact with a messaging JID
 * is found.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import java.util.Optional
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.messagingJidOrNull
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.usecase.AddContactsAndRestrictionsToChatUseCase
import net.evvotec.sip.domain.usecase.ApplyParticipantRestrictionsToChatUseCase
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.utils.extensions.toSingleOptional
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
class AddContactsAndRestrictionsToChatUseCaseImpl(
    private val contactRepository: IContactRepository,
    private val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    private val applyParticipantRestrictionsToChatUseCase: ApplyParticipantRestrictionsToChatUseCase
) : AddContactsAndRestrictionsToChatUseCase {

    /**
     * Uses the chat's own participants and no cache, so contacts are always fetched from the use
     * case and the repository.
     */
    override fun addDefaultRestrictionsToChat(chat: Chat): Single<ChatWithContact> {
        return addContactsAndRestrictionsToChat(chat, null)
    }

    override fun addContactsAndRestrictionsToChat(
        chat: Chat,
        cache: IContactsCache?
    ): Single<ChatWithContact> {
        return addContactsWithRestrictions(chat, chat.participants, cache)
    }

    /**
     * No cache is used, and memberJids replaces chat.participants as the member lookup list, but
     * chat.participants is still the base of any rebuilt participant set.
     */
    override fun addContactsToChat(chat: Chat, memberJids: Collection<String>): Single<ChatWithContact> {
        return addContactsWithRestrictions(chat, memberJids, null)
    }

    override fun addContactsWithRestrictions(
        chat: Chat,
        memberJids: Collection<String>,
        cache: IContactsCache?
    ): Single<ChatWithContact> {
        // Group chats have no single peer, so an empty Optional is used and the peer branch inside
        // zip is skipped.
        val singleContact = if (chat.isGroup) {
            Single.just(Optional.empty<Contact>())
        } else {
            // When a cache is given and holds no contact for the JID, the result is an empty
            // Optional and the JID use case is not tried, because the let block never returns
            // null.
            cache?.let {
                Single.just(Optional.ofNullable(cache.getContact(chat.jid)))
            } ?: getSingleContactByJidUseCase.getContactByJid(chat.jid).toSingleOptional()
        }

        // A repository error becomes an empty list so the zip can still emit, while a cached
        // lookup is used as it is.
        val participantsContacts = cache?.let {
            Single.just(cache.getContacts(memberJids))
        } ?: contactRepository
            .getContactByJids(memberJids)
            .subscribeOn(Rx2Schedulers.io())
            .onErrorReturnItem(listOf())

        return Single
            .zip(
                singleContact,
                participantsContacts
            ) { optionalContact, participantContacts ->
                val contact = optionalContact.orElse(null)
                // The peer is merged into the member contacts through an insertion-ordered set, so
                // it goes last and is dropped if Contact equality matches an existing member, e.g.
                // members [A, B] plus a new peer C gives [A, B, C].
                val participants = contact
                    ?.let { participantContacts.toMutableSet().apply { add(it) }.toList() }
                    ?: participantContacts
                // The chat's participants are rebuilt only when the peer has a messaging JID; they
                // start from the existing set, so a repeated JID collapses.
                contact?.messagingJidOrNull()?.let { contactJid ->
                    val senderNames = chat.participants.toMutableSet()
                    senderNames += contactJid
                    // For group MMS chats the phone numbers of all members are added as well
                    if (chat.mode == ChatMode.GROUP_MMS) {
                        // Only member localparts that PhoneUtils accepts as phone numbers are
                        // added, and they are added as bare localparts, not as full JIDs.
                        senderNames += memberJids
                            .map { labelJid -> JidUtils.getLocalpart(labelJid) }
                            .filter { PhoneUtils.isPhoneNumber(it.toString()) }
                            .map { it.toString() }
                    }
                    chat.updateParticipants(senderNames)
                }
                ChatWithContact(chat = chat, participants = participants, chatContact = contact)
            }
            .onErrorReturnItem(ChatWithContact(chat = chat)).flatMap {
                applyParticipantRestrictionsToChatUseCase
                    .applyRestrictions(
                        restrictedChat = it,
                        fullRosterResult = it.participants
                    )
            }
    }
}

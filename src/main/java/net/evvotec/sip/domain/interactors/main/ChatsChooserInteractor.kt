/*
 * Builds the choices for a chat chooser: the current user's past chats, each paired with its
 * participants' contacts, and the contacts that can be messaged. The history path loads every chat
 * for the current user's jid and puts any saved draft on each chat. It then filters the chats,
 * fills in missing last-message statuses, resolves participants to contacts and keeps only the
 * chat kinds the chooser accepts. The contacts path builds a composite filter from the user's
 * identity and takes one snapshot of the filtered contact stream. Chats and their last messages
 * are changed in place along the way.
 */
package net.evvotec.sip.domain.interactors.main

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactAttachmentsAvailableFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMessagingAvailableFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.NoCurrentUserFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.isNotChatBot
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.IChatStanza
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.isAttachmentsAllowed
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.messaging.DraftUtils
import net.evvotec.sip.utils.messaging.JidUtils

class ChatsChooserInteractor(
    private val contactRepository: IContactRepository,
    private val chatRepository: IChatRepository,
    private val contactsFilterFactory: ContactsFilterFactory,
    private val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    private val getAllChatMessageDraftsUseCase: GetAllChatMessageDraftsUseCase
) : IChatsChooserInteractor {

    override fun getCurrentUserJid(): String {
        return contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
    }

    /**
     * The current jid is read twice, once to load chats and again to filter them, both through the
     * user delegate. The result is keyed by the Chat objects themselves.
     */
    override fun getCachedChatsHistory(isAttachmentsAllowed: Boolean): Single<Map<Chat, List<Contact>>> {
        return contactRepository.getCurrentUserDelegate()
            .currentUserJidOrEmpty()
            .let(chatRepository::getAllChats)
            .flatMap { chatItems: List<Chat> ->
                getAllChatMessageDraftsUseCase.invoke()
                    .map { messageDrafts ->
                        chatItems.forEach { chatItem ->
                            chatItem.messageDraft = DraftUtils.getDraft(
                                chatItem.jid,
                                messageDrafts
                            )
                        }
                        // Drafts are written onto the same Chat instances, and that same list is
                        // passed on.
                        chatItems
                    }
            }
            .map { chats ->
                val currentUsername = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
                // If the current jid is not valid, the result is an empty map rather than an
                // error.
                if (JidUtils.isValid(currentUsername)) {
                    // A chat is kept only if it is not with the user, has a last stanza or a
                    // draft, and, when attachments are required, lacks ATTACHMENTS_NOT_ALLOWED. A
                    // null restrictions set counts as allowed.
                    chats.filter { chat ->
                        chat.jid != currentUsername &&
                            (chat.lastStanza != null || chat.messageDraft != null) &&
                            (!isAttachmentsAllowed || chat.restrictions?.contains(Chat.Restrictions.ATTACHMENTS_NOT_ALLOWED) != true)
                    }
                } else {
                    emptyList()
                }
            }
            .flatMap(::addChatItemsStatus)
            .flatMap { chats ->
                Observable.fromIterable(chats)
                    .flatMapSingle { chat ->
                        Observable.fromIterable(chat.participants)
                            .flatMapSingle { jid ->
                                RxExtensions.toOptionalSingle(getSingleContactByJidUseCase.getContactByJid(jid))
                            }
                            .toList()
                            .map { contacts -> contacts.mapNotNull { it.orElse(null) } }
                            .map { contacts ->
                                Optional.ofNullable(
                                    when {
                                        // Groups and channels are kept however many participants
                                        // resolve, including none.
                                        chat.isGroup -> Pair(chat, contacts)
                                        chat.isChannel -> Pair(chat, contacts)
                                        // Other chats need exactly two resolved contacts, and
                                        // participants without a contact are dropped first,
                                        // lowering the count. For example, with attachments
                                        // allowed, a two-person chat whose other side is a chat
                                        // bot is excluded; without attachments, bots do not
                                        // matter.
                                        contacts.size == 2 && contacts.none {
                                            isAttachmentsAllowed && !it.isNotChatBot()
                                        } -> Pair(chat, contacts)

                                        else -> null
                                    }
                                )
                            }
                    }
                    .toList()
                    .map { optionalChats ->
                        optionalChats.mapNotNull { it.getOrNull() }.associate { it }
                    }
            }
    }

    override fun getContactsWithChat(areAttachmentsAllowed: Boolean): Single<Iterable<Contact>> {
        return contactRepository.getCurrentUserDelegate()
            .requestUserIdentity()
            .flatMap { currentUserIdentity: String ->
                val contactsFilter = CompositeContactsFilter(
                    buildList {
                        // Filters are added in this order: messaging available, attachments only
                        // when requested, then exclusion of the current identity.
                        add(ContactMessagingAvailableFilter())
                        if (areAttachmentsAllowed) {
                            add(ContactAttachmentsAvailableFilter())
                        }
                        add(NoCurrentUserFilter(currentUserIdentity))
                    }
                )
                // firstOrError takes only the stream's first emission, so if the stream completes
                // without emitting, the Single fails.
                contactRepository.observeContacts(contactsFilter).firstOrError().map<Iterable<Contact>> { it }
            }
    }

    /**
     * Results come out in the order each status lookup finishes, which need not match the input
     * order.
     */
    private fun addChatItemsStatus(chatItems: Collection<Chat>): Single<List<Chat>> {
        return Observable.fromIterable(chatItems)
            .flatMapSingle { chatItem ->
                val lastMessage: IChatStanza? = chatItem.lastStanza
                // A lookup runs when a last stanza exists and either is not a Message or is a
                // Message with no status yet. The fetched status is stored only on a Message.
                if (((lastMessage as? Message)?.status == null) && (lastMessage != null)) {
                    val lastMessageUid: String = lastMessage.id
                    chatRepository.getMessageStatus(
                        lastMessage.timestamp,
                        chatItem.jid,
                        lastMessageUid
                    ).map { chatMessageStatus: MessageStatus ->
                        (lastMessage as? Message)?.status = chatMessageStatus
                        chatItem
                    }
                } else {
                    // Draft-only chats and chats whose last message already has a status pass
                    // through unchanged.
                    Single.just(chatItem)
                }
            }.toList()
    }
}

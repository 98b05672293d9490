/*
 * Maps the values of several chat Rx streams, with the integer kind choosing the branch and the
 * untyped input cast to whatever that branch expects. Some branches return a Completable or
 * Observable for the caller to flatten (0, 4, 8, 9, and 1 after a side effect). Others turn domain
 * models into UI chat items through the presenter's chatItemsMapper (2, 3, 5 and the fallback).
 * Kinds 1 and 4 also write presenter state. The branches that use chatInteractor or
 * chatItemsMapper need them set on the presenter first, since they are dereferenced with !!.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.observable.ObservableEmpty
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdateWithContact
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageHistoryResultWithContacts
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdateWithContact
import net.evvotec.sip.domain.model.messaging.MessageWithContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiChatInteractionHolder
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper
import net.evvotec.sipdata.utils.TextUtil
import java.util.Objects

/**
 * Mapping step of the chat streams, selected by [kind].
 */
class ChatUpdateFunction(val presenter: ChatPresenter, val kind: Int) :
    Function<Any, Any> {
    
    /**
     * At runtime the generic Pair cast in kind 1 only checks that the input is a Pair, not its
     * element types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): Any {
    // One empty Completable serves kinds 0 and 1, which complete at once when there is nothing to
    // run.
    val completable: Completable = CompletableEmpty.INSTANCE
    return when (kind) {
    0 -> {
        val jid = input as String
        // If the jid is empty, no chat update is requested and the stream just completes.
        if (!TextUtil.isEmpty(jid)) presenter.chatInteractor!!.updateChat(jid) else completable
    }
    1 -> {
        // The hasMoreItems flag of the page is stored in isHighlighted.
        val (messages, hasMoreItems) = input as Pair<MessageHistoryResult, Boolean>
        presenter.isHighlighted = hasMoreItems
        messages.messages.let { newMessages ->
            newMessages.removeAll(presenter.searchResults)
            presenter.searchResults = presenter.searchResults + newMessages
        }
        completable
    }
    2 -> {
        val (message, contact) = input as MessageWithContact
        presenter.chatItemsMapper!!.toMessageItem(message, presenter.chatInteractor!!.getCurrentChatId(), contact)
    }

    3 -> {
        // Kind 3 destructures three components: the update, the affected member and the contact of
        // the sender.
        val (affiliationUpdate, messageAffiliation, chatContact) = input as MessageAffiliationUpdateWithContact
        presenter.chatItemsMapper!!.toAffiliationUpdateItem(
            update = affiliationUpdate,
            sender = chatContact,
            affected = messageAffiliation,
            currentJid = presenter.chatInteractor!!.getCurrentChatId()
        )
    }
    
    4 -> {
        val updateWithContact = input as MessageSubjectUpdateWithContact
        val (interaction, _) = updateWithContact

        // Objects.equals counts two nulls as equal. If chat is null, the name counts as unchanged
        // only when toSubject is also null.
        val nameEquals = Objects.equals(presenter.chat?.name, interaction.toSubject)
        val picture = interaction.description
        val pictureEquals = Objects.equals(presenter.chat?.description, picture)
        // When neither name nor description changed, nothing is emitted, so downstream only sees
        // real changes.
        if (nameEquals && pictureEquals) {
            ObservableEmpty.INSTANCE
        } else {

            val subject = interaction.toSubject
            // A null subject or description keeps the current value, yet the update is still emitted
            // when the other field differs.
            if (subject != null) {
                presenter.chat?.name = subject
            }

            if (picture != null) {
                presenter.chat?.description = picture
            }
            Observable.just(updateWithContact)
        }
    }

    5 -> {
        val (updateItem, contact) = input as MessageSubjectUpdateWithContact
        presenter.chatItemsMapper!!.toSubjectUpdateItem(updateItem, contact)
    }

    6 -> {
        val subjectUpdateBound = input as ChatItem
        // The single item is wrapped in a one-element list because the mapper expands lists; its
        // result is returned as is.
        val subjectUpdateItem = SubjectUpdateMapper.expandSubjectUpdateItems(arrayListOf(subjectUpdateBound))
        subjectUpdateItem

    }

    7 -> {
        val (interaction, contact) = input as Pair<*, *>
        // The contact is cast to a non-null Contact, so a null second element throws here.
        val chatContact: UiChatContact? = UiChatContactsMapper.toUiChatContact(contact as Contact)
        UiChatInteractionHolder(
            chatInteraction = interaction as ChatInteraction,
            uiChatContact = chatContact
        )
    }
    
    8 -> {
        val jid = input as String
        // Kinds 8 and 9 run the same lookup, turning the chat query into an Observable.
        presenter.chatInteractor!!.getChat(jid).toObservable()
    }

    9 -> {
        val jid = input as String
        presenter.chatInteractor!!.getChat(jid).toObservable()
    }

    else -> {
        // Every kind not listed above, negative ones included, ends here.
        val result = input as MessageHistoryResultWithContacts
        val localJid = presenter.chatInteractor!!.getCurrentChatId()
        // toChatItemsList maps the messages, subject and affiliation updates and the statuses.
        val itemModel = presenter.chatItemsMapper!!.toChatItemsList(result.messages, result.contacts, localJid)
        // The items are paired with the last timestamp of the history result.
        androidx.core.util.Pair(itemModel, result.messages.lastTimestamp)
    }
}
    
}
}

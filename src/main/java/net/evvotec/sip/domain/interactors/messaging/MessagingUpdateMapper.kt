/*
 * Transforms each stream value with a source captured at construction, and kind picks both casts
 * and the result. Kinds 0 and 2 edit the incoming Chat in place and return it, kind 1 pairs source
 * and contact, kinds 4 and 5 return the source's call on the incoming value, and kind 3 and the
 * default return the source, the default inside an Observable.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Observable
import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase
import net.evvotec.sipdata.utils.TextUtil

class MessagingUpdateMapper(
    val source: Any,
    val kind: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        when (kind) {
            0 -> {
                val update = source as MessageAffiliationUpdate
                val chat = t as Chat
                val participant = update.who
                // When TextUtil reports the participant empty, no membership change happens and
                // the chat is returned unchanged.
                if (!TextUtil.isEmpty(participant)) {
                    // MEMBER and above keep the participant in the chat
                    if (update.to >= Affiliation.MEMBER) {
                        chat.addParticipant(participant)
                    } else {
                        // NONE and OUTCAST remove the participant.
                        chat.participants.remove(participant)
                    }
                }
                return chat
            }
            1 -> {
                val value = source as ChatInteraction.Value
                val contact = t as Contact
                return Pair(value, contact)
            }
            2 -> {
                val update = source as MessageSubjectUpdate
                val chat = t as Chat
                // A null subject or description keeps the current value, so an update only
                // overwrites the fields it carries.
                update.toSubject?.let { chat.name = it }
                update.description?.let { chat.description = it }
                return chat
            }
            3 -> {
                val update = source as MessageHistoryResult
                // t must be a List or the cast throws; the result is the history result taken from
                // source.
                val chat = t as List<*>
                return update
            }
            4 -> {
                val update = source as IChatRepository
                val param = t as MessageSubjectUpdate
                return update.updateSubject(param)
            }
            5 -> {
                val update = source as ProcessChatDeletedEventUseCase
                val id = t as String
                return update.processChatDeleted(id)
            }
            else -> {
                val update = source as PresenceUpdate
                val contact = t as Contact
                // A non-Contact value throws here; otherwise the output is a one-item Observable
                // of the presence update.
                return Observable.just(update)
            }
        }
    }
}

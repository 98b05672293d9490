/*
 * Adds restriction flags to a regular-mode chat according to each participant's directory status
 * and contact type, then returns the same ChatWithContact in an already-completed Single. It
 * changes chat.restrictions in place on the shared Chat object, and chats in other modes pass
 * through untouched.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.isActiveDirectoryWithValidJid
import net.evvotec.sip.domain.model.contact.newcontact.isNotChatBot
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Chat.Restrictions.ADD_TO_CHANNEL_NOT_ALLOWED
import net.evvotec.sip.domain.model.messaging.Chat.Restrictions.ATTACHMENTS_NOT_ALLOWED
import net.evvotec.sip.domain.model.messaging.Chat.Restrictions.EDIT_NOT_ALLOWED
import net.evvotec.sip.domain.model.messaging.Chat.Restrictions.PRESENCE_NOT_ALLOWED
import net.evvotec.sip.domain.model.messaging.Chat.Restrictions.REACTIONS_NOT_ALLOWED
import net.evvotec.sip.domain.model.messaging.Chat.Restrictions.REPLIES_NOT_ALLOWED
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.usecase.ApplyParticipantRestrictionsToChatUseCase

@UserScope
class ApplyParticipantRestrictionsToChatUseCaseImpl :
    ApplyParticipantRestrictionsToChatUseCase {

    override fun applyRestrictions(
        chatWithContact: ChatWithContact,
        participants: Collection<Contact>
    ): Single<ChatWithContact> {
        val chat = chatWithContact.chat
        // Chats in any other mode keep their restrictions unchanged, whatever their participants
        // are.
        if (chat.mode == ChatMode.REGULAR) {
            participants.forEach { participant ->
                if (!participant.isActiveDirectoryWithValidJid()) {
                    // orEmpty treats a null restriction collection as empty before adding to it,
                    // so the first flagged participant creates the collection.
                    chat.restrictions = chat.restrictions.orEmpty() + PRESENCE_NOT_ALLOWED
                }
                // The attachments flag depends on isNotChatBot, while the four checks below test
                // the CHAT_BOT type directly, so a CHAT_BOT participant adds reactions, edit,
                // replies and add-to-channel restrictions.
                if (!participant.isNotChatBot()) {
                    chat.restrictions = chat.restrictions.orEmpty() + ATTACHMENTS_NOT_ALLOWED
                }
                if (participant.type == Contact.Type.CHAT_BOT) {
                    chat.restrictions = chat.restrictions.orEmpty() + REACTIONS_NOT_ALLOWED
                }
                if (participant.type == Contact.Type.CHAT_BOT) {
                    chat.restrictions = chat.restrictions.orEmpty() + EDIT_NOT_ALLOWED
                }
                if (participant.type == Contact.Type.CHAT_BOT) {
                    chat.restrictions = chat.restrictions.orEmpty() + REPLIES_NOT_ALLOWED
                }
                if (participant.type == Contact.Type.CHAT_BOT) {
                    chat.restrictions = chat.restrictions.orEmpty() + ADD_TO_CHANNEL_NOT_ALLOWED
                }

                // return@forEach leaves only the current lambda call, so later participants are
                // still checked after this comparison.
                if (chat.restrictions.orEmpty().size == Chat.Restrictions.values().size) {
                    return@forEach
                }
            }
        }
        return Single.just(chatWithContact)
    }
}

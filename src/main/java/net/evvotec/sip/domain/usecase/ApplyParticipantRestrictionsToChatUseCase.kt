/*
 * Takes a ChatWithContact and the full roster of contacts, and emits a ChatWithContact with
 * restrictions applied against that roster.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import io.reactivex.Single

interface ApplyParticipantRestrictionsToChatUseCase {
    fun applyRestrictions(restrictedChat: ChatWithContact, fullRosterResult: Collection<Contact>): Single<ChatWithContact>
}

/*
 * Models what can appear as a chat's latest item, with each case carrying its payload joined with
 * a contact.
 */
package net.evvotec.sip.domain.model.chatshistory

import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdateWithContact
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdateWithContact
import net.evvotec.sip.domain.model.messaging.MessageWithContact

/**
 * Sealed, so a when over it is exhaustive with just these three cases.
 */
sealed class ChatLastMessageEntity {
    data class Message(val message: MessageWithContact) : ChatLastMessageEntity()
    data class AffiliationUpdate(val affiliationUpdate: MessageAffiliationUpdateWithContact) : ChatLastMessageEntity()
    data class SubjectUpdate(val subjectUpdate: MessageSubjectUpdateWithContact) : ChatLastMessageEntity()
}

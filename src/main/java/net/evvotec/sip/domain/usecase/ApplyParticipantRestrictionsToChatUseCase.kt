package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleJust
import net.evvotec.sip.domain.model.messaging.ChatWithContact

interface ApplyParticipantRestrictionsToChatUseCase {
    /**
     * Single.just means the restrictions are applied at call time, not at subscription.
     */
    fun applyRestrictions(restrictedChat: ChatWithContact, fullRosterResult: Collection<*>): SingleJust<ChatWithContact>
}

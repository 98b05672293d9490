/*
 * Copies the title, description and mode from a fresh chat into the held chat in place. It then
 * sets the held chat's participant jids from the fresh participants' titles, skipping null titles.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.model.messaging.ChatWithContact

internal class MergeChannelInfoFunction(
    private val current: ChatWithContact
) : (ChatWithContact) -> ChatWithContact {
    override fun invoke(from: ChatWithContact): ChatWithContact {
        current.chat.apply {
            title = from.chat.title
            description = from.chat.description
            mode = from.chat.mode
        }.setParticipantJids(
            from.participants.mapNotNull { contact -> contact.getTitle() }
        )

        // Returns the same mutated instance rather than a new chat.
        return current
    }
}

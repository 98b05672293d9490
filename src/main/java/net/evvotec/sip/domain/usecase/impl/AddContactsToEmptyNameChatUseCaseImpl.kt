/*
 * Chooses which member JIDs to look up for a chat depending on whether the chat already has a
 * name, and delegates all the work to the contacts-and-restrictions use case.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.usecase.AddContactsAndRestrictionsToChatUseCase
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase

@UserScope
class AddContactsToEmptyNameChatUseCaseImpl(
    private val addContactsAndRestrictionsToChatUseCase: AddContactsAndRestrictionsToChatUseCase
) : AddContactsToEmptyNameChatUseCase {

    override fun addContacts(
        chat: Chat,
        cache: IContactsCache?
    ): Single<ChatWithContact> {
        return when {
            // A null or blank name means the chat's participants are looked up as members, so the
            // result carries their contacts.
            chat.name.isNullOrBlank() -> {
                addContactsAndRestrictionsToChatUseCase.addContactsAndRestrictionsToChat(chat, cache)
            }

            else -> {
                // A named chat skips the member lookup: with an empty JID list, only the peer
                // contact of a non-group chat is resolved before restrictions are applied.
                addContactsAndRestrictionsToChatUseCase.addContactsWithRestrictions(
                    chat,
                    emptyList(),
                    cache
                )
            }
        }
    }
}

/*
 * Handles channel search actions for the current user: watching presence, saving a channel without
 * joining it, joining it, and noticing when the user is removed. Reads go through the messaging
 * repository, and the local chat repository stores the results. Joining runs as a chain: the
 * server join, then fetching the channel details, then saving the chat, then adding the current
 * user as a participant.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.utils.messaging.JidUtils

@UserScope
class ChannelSearchInteractor(
    private val contactRepository: IContactRepository,
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val observePresenceUseCase: ObservePresenceUseCase
) : IChannelSearchInteractor {

    override fun observePresence(
        jid: String
    ) = observePresenceUseCase.observePresence(jid, false)

    override fun getCurrentUserJid(): String {
        return contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
    }

    override fun addedToChatsObservable(): Observable<String> {
        return messagingRepository.getAddedChatsObservable().map { it.jid }
    }

    override fun saveNotJoinedChannel(
        jid: String,
        name: String?,
        description: String?,
        participantJids: Collection<String>
    ): Completable {
        val currentUserJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()

        // Any error from insertChannel, of any type, is replaced by a local save with messaging
        // turned off, in public mode, with the given participants. An error from that fallback
        // save still reaches the caller.
        return chatRepository.insertChannel(jid, currentUserJid)
            .onErrorResumeNext {
                // On failure the channel is saved as not joined
                return@onErrorResumeNext chatRepository.saveChat(
                    createMessageAbility = false,
                    chatJid = jid,
                    chatName = name,
                    description = description,
                    groups = participantJids,
                    chatMode = ChatMode.PUBLIC
                )
            }
    }

    override fun currentUserRemovedObservable(): Observable<String> =
        messagingRepository.getAffiliationUpdatesObservable()
            .filter {
                // getCurrentUserJid is read again for each update, so the filter compares against
                // the user who is current when the event arrives. It keeps only updates whose new
                // affiliation is NONE for that user, and each one becomes the chat's jid.
                JidUtils.isSameJid(it.who, getCurrentUserJid()) &&
                        it.to == Affiliation.NONE
            }
            .map { it.chatJid }

    override fun joinChannel(jid: String): Completable {
        return messagingRepository
            .getChannel(jid)
            .delaySubscription(messagingRepository.joinChannel(jid))
            .flatMapCompletable {
                chatRepository.saveChat(
                    createMessageAbility = true,
                    chatJid = it.jid,
                    chatName = it.title,
                    description = it.description,
                    groups = it.participantJids,
                    chatMode = ChatMode.PUBLIC,
                )
            }.andThen(chatRepository.addParticipant(jid, getCurrentUserJid()))
    }
}

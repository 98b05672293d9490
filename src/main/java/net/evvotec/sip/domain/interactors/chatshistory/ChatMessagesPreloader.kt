/*
 * Holds the repositories that the preloading functions reach through their preloader reference.
 * Chat history is stored through the chat repository and loaded through the messaging repository,
 * and the contact repository gives the current user's jid.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.internal.observers.CallbackCompletableObserver

import javax.inject.Inject

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

/**
 * Preloads the last page of messages for chats.
 */
@UserScope
class ChatMessagesPreloader @Inject constructor(
    val chatRepository: IChatRepository,
    val messagingRepository: IMessagingRepository,
    val appConfigRepository: IAppConfigRepository,
    val contactRepository: IContactRepository
) {
    private val logger by createLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    /**
     * Mutable and null at first; nothing here sets or disposes it.
     */
    var preloadObserver: CallbackCompletableObserver? = null
}

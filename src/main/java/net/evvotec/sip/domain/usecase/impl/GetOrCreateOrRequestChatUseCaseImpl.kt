/*
 * Resolves a chat by jid, starting from the locally known chat and falling back to the server.
 * Direct chats found locally are emitted as they are, and group chats are emitted from local data
 * and then again merged with server data. Chats not found locally are fetched from the server,
 * saved and emitted. Server fetches go through two caches keyed by jid, one per loader, and group
 * MMS fetches wait until XMPP authentication reports true.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase
import net.evvotec.sip.domain.usecase.GetOrCreateOrRequestChatUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.utils.cache.SharedObservableExpireCache
import net.evvotec.sip.utils.time.ITime
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import java.util.concurrent.TimeUnit

@UserScope
class GetOrCreateOrRequestChatUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val getOrCreateChatUseCase: GetOrCreateChatUseCase,
    private val time: ITime,
    private val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase
) : GetOrCreateOrRequestChatUseCase {

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)
    private val directChatCache =
        SharedObservableExpireCache(TimeUnit.MILLISECONDS, time, this::requestAndUpdateChannel)
    private val groupChatCache =
        SharedObservableExpireCache(TimeUnit.MILLISECONDS, time, this::requestAndUpdateGroupMms)

    override fun getOrCreateOrRequestChat(chatJid: String): Observable<Chat> {
        return getOrCreateChatUseCase
            .getOrCreateChat(chatJid)
            .flatMapObservable { cachedChat ->
                if (cachedChat.isGroup) {
                    // Group chats are refreshed from the server, so the stream can emit more than
                    // once for one call.
                    requestChatIfGroup(cachedChat)
                } else {
                    Observable.just(cachedChat)
                }
            }
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is ChatNotFoundException) {
                    // A ChatNotFoundException from the local lookup means the chat is unknown
                    // here, so it is fetched through the direct cache; any other error is passed
                    // on unchanged.
                    directChatCache.observables.get(chatJid)!!
                } else {
                    Observable.error(throwable)
                }
            }.doOnNext {
                // A chat without participants is only logged; it is still emitted.
                if (it.participants.isEmpty()) {
                    logger.errorWithMessage(null, "[GetOrCreateOrRequestChatUseCase return chat with empty participants, chatJid:$chatJid]", null)
                }
            }
    }

    // Emits the cached chat and then the cached chat updated with the data requested from the server.
    private fun requestChatIfGroup(cachedChat: Chat): Observable<Chat> {
        // Only GROUP_MMS chats use the loader that waits for XMPP authentication; every other
        // group mode uses the single-request loader.
        val cache = if (cachedChat.mode == ChatMode.GROUP_MMS) groupChatCache else directChatCache
        // Concat subscribes to the cache only after the local chat has been emitted, so callers
        // see local data first even when the server call is slow or fails.
        return Observable.concat(
            Observable.just(cachedChat),
            cache.observables.get(cachedChat.jid)!!.map { serverChannel ->
                Chat(
                    cachedChat.jid, serverChannel.name, serverChannel.mode, cachedChat.lastViewedPointer,
                    cachedChat.isMuted, cachedChat.loadedInitial, cachedChat.isPinned, cachedChat.lastStanza,
                    cachedChat.lastActivityTimestamp, cachedChat.messageDraft, cachedChat.lastReadTimestamp,
                    cachedChat.numbers, cachedChat.historyPointer, cachedChat.lastDisplayedTimestamp
                ).apply {
                    // Participants are not constructor arguments, so they are set after construction.
                    updateParticipants(serverChannel.participants)
                    // Name, mode and participants come from the server; isHidden and every other
                    // field are kept from the local chat.
                    isHidden = cachedChat.isHidden
                }
            }
        )
    }

    /**
     * Fetches the channel once, saves it and emits one chat.
     */
    private fun requestAndUpdateChannel(chatJid: String): Observable<Chat> {
        return messagingRepository.requestChannel(chatJid)
            .flatMap(this::saveChannelWithParticipants)
            .toObservable()
    }

    private fun requestAndUpdateGroupMms(chatJid: String): Observable<Chat> {
        // Each true authentication event starts a new fetch and save, so this stream may emit
        // several chats; false events are dropped.
        return observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false)
            .filter { it }
            .flatMapSingle { messagingRepository.requestChannel(chatJid) }
            .flatMapSingle(this::saveChannelWithParticipants)
    }

    private fun saveChannelWithParticipants(chat: Chat): Single<Chat> {
        // A failed save is swallowed and the fetched chat is still emitted, so callers get server
        // data even when local storage did not keep it.
        return chatRepository.saveChannel(chat.jid, chat.name, chat.description, chat.participants, chat.mode).onErrorComplete().toSingleDefault(chat)
    }

    companion object
}

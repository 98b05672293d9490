/*
 * Runs one of two chat-search tasks as a Callable, chosen by an operation code that only the two
 * public constructors set. Operation 0 creates a channel through the connection guard and returns
 * its full chat JID. Operation 1 takes finished chat-search and channel-search results. It drops
 * recent channels that also appear among the public channels, maps both groups with
 * FoundChannelsMapper, and returns them as one FoundUiChannelsResult.List. The arguments are
 * stored untyped and cast back in call, so each branch relies on the constructor having put the
 * matching types in firstArg and secondArg.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import net.evvotec.sip.data.datasource.xmpp.wrappers.CreateChannelFunction
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.content.ChatsRequestResult
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import java.util.concurrent.Callable

/**
 * firstArg, secondArg and flag hold different types for each operation, so the constructor is
 * private and the public constructors keep code and types consistent.
 */
class ChatSearchCallable private constructor(
    private val operation: Int,
    private val owner: Any,
    private val currentUserJid: String,
    private val firstArg: Any,
    private val secondArg: Any,
    private val flag: Boolean
) : Callable<Any?> {

    /**
     * Operation 0: title goes into firstArg, participants into secondArg and isPrivate into flag.
     */
    constructor(
        gateway: MultiUserChatGateway,
        currentUserJid: String,
        title: String,
        participants: List<String>,
        isPrivate: Boolean
    ) : this(0, gateway, currentUserJid, title, participants, isPrivate)

    /**
     * Operation 1: recentRequestProgress goes into firstArg and channelRequestProgress into
     * secondArg; flag is later handed to mapPublicChannels.
     */
    constructor(
        mapper: FoundChannelsMapper,
        recentRequestProgress: ContentRequestProgress,
        currentUserJid: String,
        channelRequestProgress: ContentRequestProgress,
        flag: Boolean
    ) : this(1, mapper, currentUserJid, recentRequestProgress, channelRequestProgress, flag)

    @Throws(ChatOperationException::class)
    override fun call(): Any? {
        val second = secondArg
        val first = firstArg
        val owner = owner
        return when (operation) {
            0 -> {
                val gateway = owner as MultiUserChatGateway
                val currentUserJid = currentUserJid
                val title = first as String
                val participants = second as List<String>
                val isPrivate = flag
                val mucWrapper = gateway.mucWrapper
                // execute throws XmppOperationException when not authenticated or when the
                // function returns null; otherwise its result is cast to String.
                val id = mucWrapper.commonLibWrapper.connectionGuard
                    .execute(CreateChannelFunction(
                        mucWrapper.commonLibWrapper,
                        mucWrapper.getMucServiceJid(),
                        currentUserJid,
                        title,
                        participants,
                        isPrivate
                    )) as String
                // An empty id counts as a failure; a non-empty id is expanded into a full chat JID
                // by makeChatJid2.
                if (!id.isNullOrEmpty()) {
                    return mucWrapper.makeChatJid2(id).toString()
                }
                throw ChatOperationException("Unable to parse chat id")
            }
            else -> {
                val mapper = owner as FoundChannelsMapper
                val chatsRequestProgress = first as ContentRequestProgress
                val publicChannelsRequestProgress = second as ContentRequestProgress
                val currentUserJid = currentUserJid

                // Both progress values must already be ResultReceived and hold the expected result
                // types; any other state makes these casts throw ClassCastException.
                val chatsRequestResult =
                    (chatsRequestProgress as ContentRequestProgress.ResultReceived).result as ChatsRequestResult
                val channelsRequestResult =
                    (publicChannelsRequestProgress as ContentRequestProgress.ResultReceived).result as ChannelsRequestResult

                val publicChannelsWithHistoryList: MutableList<FoundPublicChannel> =
                    channelsRequestResult.channels.filterIsInstance<FoundPublicChannel>().toMutableList()

                // These JIDs are used to exclude duplicates: if public channel X was found and a
                // recent channel chat also has JID X, only the public entry survives.
                val publicChannelsWithHistoryJids: MutableList<String> =
                    publicChannelsWithHistoryList.map { obj: FoundPublicChannel -> obj.jid }
                        .toMutableList()

                // Recent channels that are not already among the found public channels
                val recentChats: MutableList<ChatWithContact> =
                    chatsRequestResult.recent.filterIsInstance<ChatWithContact>().filter { chatsResult ->
                        chatsResult.chat.isChannel && !publicChannelsWithHistoryJids.contains(
                            chatsResult.chat.jid
                        )
                    }.toMutableList()
                // The old list is always empty here, so the second mapRecentChats call below only
                // ever receives an empty list.
                val oldChats: List<ChatWithContact> = emptyList()

                // Rebuilds the chat result with the filtered recent list, keeping the original
                // search string.
                val chatsResult =
                    ChatsRequestResult(chatsRequestResult.searchString, recentChats, oldChats)
                val result = mapper.mapRecentChats(
                    chatsResult.recent.filterIsInstance<ChatWithContact>(),
                    chatsResult.searchString,
                    currentUserJid
                ).toMutableList()
                result.addAll(
                    mapper.mapRecentChats(
                        chatsResult.old.filterIsInstance<ChatWithContact>(),
                        chatsResult.searchString,
                        currentUserJid
                    )
                )
                val publicChannels = mapper.mapPublicChannels(
                    channelsRequestResult,
                    flag
                )
                // Public channels come first, then recent ones; the separating index is fixed at -1,
                // not counted.
                return FoundUiChannelsResult.List(separatingIndex = -1, channels = publicChannels + result)
            }
        }
    }
}

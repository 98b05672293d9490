/*
 * Computes the next ChatHistoryState from the previous one as an RxJava Function, with branch
 * choosing how argument is read and applied. Branches 0 to 6 take a QueryState of chat lists from
 * different sources and merge, replace or keep the history while updating loadingState,
 * pageLoadingState, isComplete and hasUpdatingError. Any other branch applies a ChatEvent through
 * the processor's chatEventsProcessor. Before any branch runs, the existing history goes through
 * Recent3ChatsHistoryProcessor.markNotModified, and results are built with copy(), so every field
 * a branch does not name carries over from oldState.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.LoadingState
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.QueryState
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.mapper.mergeRecentChats
import net.evvotec.sip.domain.model.messaging.mapper.updateChat

/**
 * argument must suit branch: a QueryState<List<Chat>> for 0 to 6 and a ChatEvent for any other
 * value. A wrong outer type throws ClassCastException at the cast, but the list's element type is
 * not checked there.
 */
class ChatHistoryStateMapper(
    private val processor: Recent3ChatsHistoryProcessor,
    private val argument: Any?,
    private val branch: Int
) : Function<ChatHistoryState, ChatHistoryState> {

    override fun apply(oldState: ChatHistoryState): ChatHistoryState {
        val history = oldState.history
        // Runs on every call, even when the chosen branch then returns oldState with its history
        // untouched; with a null history nothing is marked.
        history?.let { Recent3ChatsHistoryProcessor.markNotModified(it) }

        return when (branch) {
            0 -> {
                val localQueryState = argument as QueryState<List<Chat>>
                // A null history counts as empty, so a Ready result then becomes the whole
                // history.
                val recentChats = history?.recentChats ?: emptyList()
                // In branch 0, Loading and Error only clear hasUpdatingError and leave
                // loadingState as it was.
                when (localQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                    is QueryState.Ready -> {
                        // mergeRecentChats combines the current recent chats with the result, and
                        // the source becomes RECENTS; unlike branch 1, loadingState is not set to
                        // Ready here.
                        oldState.copy(
                            history = ChatsHistory(
                                mergeRecentChats(
                                    recentChats,
                                    localQueryState.result
                                ),
                                ChatsHistorySource.RECENTS
                            )
                        )
                    }
                    is QueryState.Error -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                }
            }
            1 -> {
                val federatedHistoryQueryState = argument as QueryState<List<Chat>>
                val recentChats = history?.recentChats ?: emptyList()
                // Handled the same way as branch 0, except that Ready tags the merged history
                // FEDERATED and also sets loadingState to Ready.
                when (federatedHistoryQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                    is QueryState.Ready -> {
                        oldState.copy(
                            history = ChatsHistory(
                                mergeRecentChats(
                                    recentChats,
                                    federatedHistoryQueryState.result
                                ),
                                ChatsHistorySource.FEDERATED
                            ),
                            loadingState = LoadingState.Ready,
                        )
                    }
                    is QueryState.Error -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                }
            }
            2 -> {
                val remoteQueryState = argument as QueryState<List<Chat>>
                // Uses chatList, not recentChats; a null history gives an empty list, so every
                // remote chat is then treated as new.
                val localChats = history?.let { history.chatList } ?: emptyList()
                when (remoteQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(loadingState = LoadingState.Loading)
                    }
                    is QueryState.Ready -> {
                        // A mutable copy lets each matched remote chat be removed, so whatever
                        // remains afterwards exists only remotely.
                        val remoteChats = remoteQueryState.result.toMutableList()
                        val loadedChats = mutableListOf<RecentChat>()
                        // Each local chat consumes at most one remote chat with the same
                        // imConversationId, the first one found. Example: local [A, B] and remote
                        // [B', C], where B' shares B's id, give loaded [B] (plus A only if it
                        // holds local state) and leftover remote [C].
                        localChats.forEach { localChat ->
                            val remoteIndex =
                                remoteChats.indexOfFirst { it.imConversationId == localChat.imConversationId }
                            if (remoteIndex >= 0) {
                                val remoteChat = remoteChats[remoteIndex]
                                remoteChats.removeAt(remoteIndex)
                                // updateChat is called with the remote chat, and its Boolean
                                // result picks BY_REQUEST when true and NOT_MODIFIED otherwise;
                                // the local chat object is the one kept in the history.
                                val merged = localChat.updateChat(remoteChat)
                                loadedChats.add(
                                    RecentChat(
                                        localChat,
                                        if (merged) ModificationSource.BY_REQUEST else ModificationSource.NOT_MODIFIED
                                    )
                                )
                            } else if (
                                localChat.isOutgoing ||
                                localChat.finishProcessing ||
                                localChat.messageStatus == MessageStatus.SEND_ERROR ||
                                localChat.messageDraft?.isEmpty() == false
                            ) {
                                // Chats missing from the remote result are kept only if they still hold local state
                                loadedChats.add(RecentChat(localChat, ModificationSource.NOT_MODIFIED))
                            }
                        }
                        // Remote-only chats come first, tagged BY_REQUEST, followed by the matched
                        // and kept local chats in local order. With the example above, the history
                        // is [C, B] or [C, B, A], and isComplete is set to true on success.
                        oldState.copy(
                            history = ChatsHistory(
                                remoteChats.map { newChat ->
                                    RecentChat(newChat, ModificationSource.BY_REQUEST)
                                } + loadedChats,
                                ChatsHistorySource.RECENTS
                            ),
                            loadingState = LoadingState.Ready,
                            isComplete = true,
                        )
                    }
                    is QueryState.Error -> {
                        // Branch 2 is the only branch whose Error sets hasUpdatingError to true.
                        oldState.copy(
                            loadingState = LoadingState.Error(remoteQueryState.error),
                            hasUpdatingError = true
                        )
                    }
                }
            }
            3 -> {
                val remoteChatQueryState = argument as QueryState<List<Chat>>
                when (remoteChatQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(loadingState = LoadingState.Loading)
                    }
                    is QueryState.Ready -> {
                        // The result becomes a LOCAL history with every chat NOT_MODIFIED, but it
                        // is used only when the current history is null or has no recent chats.
                        // Otherwise the existing history is kept while loadingState still turns
                        // Ready.
                        val newChats = remoteChatQueryState.result
                        val chatsHistory = ChatsHistory(
                            newChats.map { chat ->
                                RecentChat(chat, ModificationSource.NOT_MODIFIED)
                            },
                            ChatsHistorySource.LOCAL
                        )
                        oldState.copy(
                            loadingState = LoadingState.Ready,
                            history = if (history?.recentChats.isNullOrEmpty()) {
                                chatsHistory
                            } else {
                                history
                            }
                        )
                    }
                    is QueryState.Error -> {
                        oldState.copy(
                            loadingState = LoadingState.Error(remoteChatQueryState.error),
                            hasUpdatingError = false
                        )
                    }
                }
            }
            4 -> {
                val staticChatQueryState = argument as QueryState<List<Chat>>
                val recentChats = history?.recentChats ?: emptyList()
                // In branch 4, Loading and Error only clear hasUpdatingError, while Ready merges
                // into a RECENTS history and sets pageLoadingState, not loadingState, to Ready.
                when (staticChatQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                    is QueryState.Ready -> {
                        oldState.copy(
                            pageLoadingState = LoadingState.Ready,
                            history = ChatsHistory(
                                mergeRecentChats(recentChats, staticChatQueryState.result),
                                ChatsHistorySource.RECENTS
                            ),
                        )
                    }
                    is QueryState.Error -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                }
            }
            5 -> {
                val localQueryState = argument as QueryState<List<Chat>>
                val recentChats = history?.recentChats ?: emptyList()
                when (localQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(pageLoadingState = LoadingState.Loading)
                    }
                    is QueryState.Ready -> {
                        val list = localQueryState.result
                        // isComplete is true when the page holds fewer than 50 chats: a result of
                        // 49 ends paging, while 50 leaves room for another page.
                        oldState.copy(
                            pageLoadingState = LoadingState.Ready,
                            history = ChatsHistory(
                                mergeRecentChats(recentChats, list),
                                ChatsHistorySource.RECENTS
                            ),
                            isComplete = list.size < 50
                        )
                    }
                    is QueryState.Error -> {
                        // Failures in this branch are reported through pageLoadingState and leave
                        // hasUpdatingError false.
                        oldState.copy(
                            pageLoadingState = LoadingState.Error(localQueryState.error),
                            hasUpdatingError = false
                        )
                    }
                }
            }
            6 -> {
                val localQueryState = argument as QueryState<List<Chat>>
                val recentChats = history?.recentChats ?: emptyList()
                when (localQueryState) {
                    is QueryState.Loading -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                    is QueryState.Ready -> {
                        val freshFederatedResults = localQueryState.result
                        val localChats = mutableListOf<Chat>()
                        // Each existing recent chat is looked up among the fresh results by
                        // equals(). A match takes its place, and an unmatched chat keeps its
                        // RecentChat unchanged, so the current order is kept.
                        val updated = recentChats.map { recentChat ->
                            val localChat = recentChat.chat

                            val matchedFederated =
                                freshFederatedResults.firstOrNull { it == localChat }

                            if (matchedFederated != null) {
                                localChats += matchedFederated
                                // Mutates the matched result object in place so that it carries
                                // the local chat's display fields and has finishProcessing set.
                                matchedFederated.apply {
                                    chatType = localChat.chatType
                                    avatar = localChat.avatar
                                    isP2PProvider = localChat.isP2PProvider
                                    setDescriptionText(localChat.descriptionText)
                                    showGroupVerifiedBadge = localChat.showGroupVerifiedBadge
                                    finishProcessing = true
                                    isUnknownGroup = localChat.isUnknownGroup
                                }
                                RecentChat(
                                    matchedFederated,
                                    ModificationSource.BY_REQUEST
                                )
                            } else {
                                recentChat
                            }
                        }
                        // Fresh results equal to any matched one are dropped, and the rest are
                        // prepended as BY_REQUEST. Example: history [A, B] and results [B2, C],
                        // with B2 equal to B, give [C, A, B2]; the source becomes FEDERATED and
                        // loadingState turns Ready.
                        val noLocalChats = freshFederatedResults - localChats.toSet()

                        oldState.copy(
                            loadingState = LoadingState.Ready,
                            history = ChatsHistory(
                                noLocalChats.map { newChat ->
                                    RecentChat(
                                        newChat,
                                        ModificationSource.BY_REQUEST
                                    )
                                } + updated,
                                ChatsHistorySource.FEDERATED
                            )
                        )
                    }
                    is QueryState.Error -> {
                        oldState.copy(hasUpdatingError = false)
                    }
                }
            }
            else -> {
                // Any branch outside 0 to 6 treats argument as a ChatEvent; with a null history
                // the state is returned unchanged.
                val chatEvent = argument as ChatEvent
                history?.let {
                    // applyEvent returns a pair whose first item is the new recent chat list and
                    // whose second is an optional id. A non-blank id is sent as a one-element list
                    // to byDemandProcessor.
                    val chats = processor.chatEventsProcessor.applyEvent(
                        it,
                        chatEvent
                    )
                    chats.second?.let { guid ->
                        if (guid.isNotBlank()) {
                            processor.byDemandProcessor.onNext(listOf(guid))
                        }
                    }
                    // The history keeps its previous source; only the chat list is replaced.
                    oldState.copy(history = ChatsHistory(chats.first, it.source))
                } ?: oldState
            }
        }
    }
}

/*
 * Chat history as display entities, with a possibly null source and loading, paging and error
 * flags.
 */
package net.evvotec.sip.domain.model.chatshistory

data class ChatsHistoryResult(
    val chatHistoryEntities: List<ChatHistoryEntity>,
    val source: ChatsHistorySource?,
    val loadingState: LoadingState,
    val pageLoadingState: LoadingState,
    val isLastPage: Boolean,
    val hasUpdatingError: Boolean,
)

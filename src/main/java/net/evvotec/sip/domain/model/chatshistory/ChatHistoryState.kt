/*
 * Chat history state: load and page progress, history, last-page and error flags.
 */
package net.evvotec.sip.domain.model.chatshistory

data class ChatHistoryState(
    val loadingState: LoadingState,
    val pageLoadingState: LoadingState,
    val history: ChatsHistory?,
    val isLastPage: Boolean,
    val hasUpdatingError: Boolean
)

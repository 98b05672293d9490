/*
 * Turns each chat event into a short description naming its kind and, for every kind except
 * Ignored, its chat id, then traces that text through the processor's logger.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import am.webrtc.ComposeInvokeHelpers

/* Logs every chat event that reaches the history processor. */
internal class InitHistoryEventsFlowable1(val processor: Recent3ChatsHistoryProcessor) : (ChatEvent) -> Unit {

    override fun invoke(event: ChatEvent) {
        val logger = processor.logger
        // The when is used as an expression with no else branch, so a new ChatEvent subtype will
        // not compile until it gets a branch here.
        val description = when (event) {
            is ChatEvent.AddedChatUpdate ->
                ComposeInvokeHelpers.concat("AddedChatUpdate, chatJid:", event.chat.chatJid)
            is ChatEvent.AffiliationUpdate -> {
                // Affiliation updates also log the affiliation, which is appended after the chat
                // id through the builder the helper returns.
                val affiliationUpdate = event.affiliationUpdate
                ComposeInvokeHelpers.concatBuilder("AffiliationUpdate, chatJid:", affiliationUpdate.chatJid, ", affiliation:")
                    .append(affiliationUpdate.affiliation).toString()
            }
            is ChatEvent.ChatIndirectUpdate ->
                ComposeInvokeHelpers.concat("ChatIndirectUpdate, chatJid:", event.chat.chatJid)
            is ChatEvent.ChatWithNewMessage ->
                ComposeInvokeHelpers.concat("ChatWithNewMessage, chatJid:", event.message.chatJid)
            is ChatEvent.DraftUpdated ->
                ComposeInvokeHelpers.concat("DraftUpdated, chatJid:", event.messageDraft.chatJid)
            is ChatEvent.HideUpdate -> "HideUpdate, chatJid:" + event.chatJid
            // Ignored is matched as a single object rather than by type, and it carries no chat
            // id.
            ChatEvent.Ignored -> "Ignored"
            is ChatEvent.LastReadChatTimeUpdated -> "LastReadChatTimeUpdated, chatJid:" + event.chatJid
            is ChatEvent.MarkedAsUnreadSignUpdated -> "MarkedAsUnreadSignUpdated, chatJid:" + event.chatJid
            is ChatEvent.MuteStatusUpdated -> "MuteStatusUpdated, chatJid:" + event.chatJid
            is ChatEvent.PinStatusUpdated -> "PinStatusUpdated, chatJid:" + event.chatJid
            is ChatEvent.SubjectUpdate ->
                ComposeInvokeHelpers.concat("SubjectUpdate, chatJid:", event.subjectUpdate.chatJid)
        }
        // The prefix names the initHistory events stream, which tells these lines apart from the
        // traces of the other initHistory streams in this package.
        logger.trace("Recent3ChatsHistoryProcessor.initHistory() [eventsFlowable new Event:$description]", null)
    }
}

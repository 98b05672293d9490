/*
 * Sends a chat signal when run. Built with a ChatMode and a status, it sends a chat state. Built
 * with a Message, it sends a read marker at that message's timestamp and waits for it. Each
 * constructor fixes the kind, so detail and payload hold different types per kind.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Action;

import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.ChatMode;
import net.evvotec.sip.domain.model.messaging.Message;

public final class ChatInteractionAction implements Action {
    public final int kind;
    public final ChatInteractor interactor;
    public final Object detail;
    public final String chatId;
    public final Object payload;

    public ChatInteractionAction(ChatInteractor chatInteractor, String chatId, String detail, Message message) {
        this.kind = 1;
        this.interactor = chatInteractor;
        this.chatId = chatId;
        this.detail = detail;
        this.payload = message;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        Object obj = this.payload;
        Object obj2 = this.detail;
        String chatJid = this.chatId;
        ChatInteractor chatInteractor = this.interactor;
        switch (this.kind) {
            case 0:
                ChatMode mode = (ChatMode) obj2;
                ChatInteraction.Status status = (ChatInteraction.Status) obj;
                chatInteractor.getClass();
                // SMS chats get no chat state at all. Every other mode sends one, flagged as a
                // group chat only for PUBLIC, PRIVATE, COMPANY_NUMBER and GROUP_MMS.
                if (mode != ChatMode.SMS) {
                    mode.getClass();
                    boolean isGroupChat = mode == ChatMode.PUBLIC || mode == ChatMode.PRIVATE || mode == ChatMode.COMPANY_NUMBER || mode == ChatMode.GROUP_MMS;
                    chatInteractor.messagingRepository.sendChatState(isGroupChat, chatJid, status);
                }
                return;
            default:
                Message message = (Message) obj;
                chatInteractor.getClass();
                // The status of a sent message is reported to the chat as its read marker, at the
                // message's time.
                chatInteractor.messagingRepository.sendReadMarker(message.getTimestamp(), chatJid).blockingAwait();
                return;
        }
    }

    public ChatInteractionAction(ChatInteractor chatInteractor, ChatMode chatMode, String chatId, ChatInteraction.Status status) {
        this.kind = 0;
        this.interactor = chatInteractor;
        this.detail = chatMode;
        this.chatId = chatId;
        this.payload = status;
    }
}

/*
 * Logs an error raised by the not-sent message timer work for one status update. The update is
 * kept so that its message id and chat jid can appear in the logged text.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Consumer;

import am.webrtc.ComposeInvokeHelpers;

import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate;
import net.evvotec.sipdata.utils.log.Logger;

public final class NotSentTimerErrorConsumer implements Consumer {
    public final MessagingDispatcherInteractor interactor;
    public final MessageStatusUpdate update;

    public NotSentTimerErrorConsumer(MessagingDispatcherInteractor messagingDispatcherInteractor, MessageStatusUpdate messageStatusUpdate) {
        this.interactor = messagingDispatcherInteractor;
        this.update = messageStatusUpdate;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable exception = (Throwable) obj;
        Logger logger = this.interactor.logger;
        // The builder holds a fixed prefix and the update's messageId. The chat jid and "]" are
        // passed to ComposeInvokeHelpers.appendAndBuild to finish the text, which is logged
        // together with the exception.
        StringBuilder sb = new StringBuilder("MessagingDispatcherInteractor.startNotSentMessageTimerIfNeeded() [NotSentMessageTimer work failed for messageId:");
        MessageStatusUpdate messageStatusUpdate = this.update;
        sb.append(messageStatusUpdate.messageId);
        sb.append(", chatJid:");
        logger.errorWithMessage(exception, ComposeInvokeHelpers.appendAndBuild(sb, messageStatusUpdate.chatJid, "]"), null);
    }
}

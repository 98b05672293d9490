/*
 * Sends a reaction toggle for one message in an existing chat thread and sets up the callbacks
 * that handle its outcome. invoke looks up the chat, builds the reaction stanza, and registers and
 * starts a MessageReactionAckListener under the message id. Only after that does it hand the
 * stanza to the chat, so the listener already exists when the send begins. A missing chat or a
 * stringprep error is handled here: the failure is logged, the trace is recorded with a false
 * flag, and the listener is told the reaction was removed. invoke returns Unit in every case.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import kotlin.Unit;

import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener;
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter;
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.BaseAckListener;
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.MessageReactionAckListener;
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity;
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper;
import net.evvotec.sip.domain.model.messaging.MessageReaction;
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.stringprep.XmppStringprepException;

public final class SendReactionFunction implements XmppConnectionGuard.ThrowableFunction {
    public final CommonXmppLibWrapper wrapper;
    public final String threadId;
    public final String messageId;
    public final String reactionId;
    public final String reactionText;
    public final MessageReaction.Operation operation;
    public final MessageReactionEntity entity;

    public SendReactionFunction(CommonXmppLibWrapper commonXmppLibWrapper, String threadId, String messageId, String reactionId, String reactionText, MessageReaction.Operation operation, MessageReactionEntity messageReactionEntity) {
        this.wrapper = commonXmppLibWrapper;
        this.threadId = threadId;
        this.messageId = messageId;
        this.reactionId = reactionId;
        this.reactionText = reactionText;
        this.operation = operation;
        this.entity = messageReactionEntity;
    }

    @Override
    public final Object invoke(Object argument) {
        String threadId = this.threadId;
        String messageId = this.messageId;
        String reactionId = this.reactionId;
        String reactionText = this.reactionText;
        MessageReaction.Operation operation = this.operation;
        MessageReactionEntity messageReactionEntity = this.entity;
        CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        commonXmppLibWrapper.getClass();
        try {
            // Looks up the chat by threadId, whereas the reaction stanza and the acknowledgement
            // listener below are keyed by messageId.
            Chat chat = commonXmppLibWrapper.getChat(threadId);
            if (chat == null) {
                // A thread with no chat is turned into ChatNotFoundException, so it follows the
                // same failure path as a stringprep error.
                throw new ChatNotFoundException("Chat not found");
            }
            Message reactionMessage = commonXmppLibWrapper.createReactionMessage(messageId, threadId, Message.Type.chat, reactionId, reactionText, operation);
            XmppAnalyticsHelper xmppAnalyticsHelper = commonXmppLibWrapper.analyticsHelper;
            // Although the constructor parameter is named threadId, it receives messageId, so the
            // trace this callback records uses the same id the listener is registered under.
            ReactionAddedFunction reactionAddedFunction = new ReactionAddedFunction(commonXmppLibWrapper, messageId, true);
            MessageEventCallback messageEventCallback = new MessageEventCallback(commonXmppLibWrapper, 0);
            // The listener gets ReactionAddedFunction and MessageEventCallback kind 0 as its two
            // callbacks, together with the false flag, the entity and messageId.
            BaseAckListener<MessageReactionEntity> messageReactionAckListener = new MessageReactionAckListener(xmppAnalyticsHelper, reactionAddedFunction, messageEventCallback, false, messageReactionEntity, messageId);
            // Registering and starting the listener come before chat.e is called with the stanza.
            // Reordering these steps would start the send before the listener exists.
            commonXmppLibWrapper.registerAckListener(messageId, messageReactionAckListener);
            messageReactionAckListener.start();
            chat.e(reactionMessage, messageReactionAckListener);
        } catch (ChatNotFoundException | XmppStringprepException e) {
            // On failure, the exception is logged with the thread, reaction and operation details
            // before the trace and listener are updated. The exception is not rethrown, so the
            // caller sees Unit just as it does on success.
            commonXmppLibWrapper.logToggleReactionFailure(e, threadId, reactionId, reactionText, operation);
            commonXmppLibWrapper.failMessageTrace(messageId, false, e);
            IMessageReactionListener iMessageReactionListener = commonXmppLibWrapper.eventsListener;
            if (iMessageReactionListener != null) {
                iMessageReactionListener.onReactionRemoved(messageReactionEntity);
            }
        }
        return Unit.INSTANCE;
    }
}

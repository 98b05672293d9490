/*
 * Maps a Message to an RxJava 2 Completable that sends it. Each apply builds a SendMessageAction
 * and a CreateChannelFunction from the stored chat, message id, recipients and forced flag plus
 * the incoming message. It wraps them in an RxJava 1 Completable through CompletableFromEmitter
 * and converts the result with RxExtensions.toV2. Nothing is sent until the returned Completable
 * is subscribed, and each subscription runs the emitter again.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Function;

import java.util.List;

import net.evvotec.sip.data.datasource.xmpp.wrappers.CreateChannelFunction;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.utils.extensions.RxExtensions;

import rx.Completable;
import rx.internal.operators.CompletableFromEmitter;

public final class SendMessageFunction implements Function {
    public final ChatInteractor interactor;
    public final boolean forced;
    public final String sourceName;
    public final String chatJid;
    public final String messageId;
    public final List recipients;

    public SendMessageFunction(String chatJid, String messageId, List recipients, ChatInteractor chatInteractor, boolean forced) {
        this.interactor = chatInteractor;
        this.forced = forced;
        // The constructor always sets sourceName to null, yet it is still passed on to both the
        // action and the channel function.
        this.sourceName = null;
        this.chatJid = chatJid;
        this.messageId = messageId;
        this.recipients = recipients;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        boolean forced = this.forced;
        String sourceName = this.sourceName;
        String chatJid = this.chatJid;
        String messageId = this.messageId;
        List list = this.recipients;
        Message message = (Message) obj;
        ChatInteractor interactor = this.interactor;
        interactor.getClass();
        SendMessageAction sendMessageAction = new SendMessageAction(messageId, sourceName, chatJid, list, interactor, message, forced);
        // The channel function receives the send action, together with the same chat, forced flag,
        // source name and message.
        CreateChannelFunction createChannelFunction = new CreateChannelFunction(interactor, sendMessageAction, chatJid, forced, sourceName, message);
        return RxExtensions.toV2(Completable.create(new CompletableFromEmitter(createChannelFunction)));
    }
}

/*
 * Ignores its input and builds a Completable that loads the draft attachments stored for chatId,
 * flat-maps the loaded result into an Observable through FileRecordsFunction mode 7, keeps the
 * items mode 8 accepts, and sends each through SendAttachmentMessageFunction with the captured
 * JID, chat ID, message and enabled flag. The chain is subscribed on RxSchedulers.io() and then
 * passed through RxExtensions.toV2 so the caller receives it as an RxJava 2 source.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Function;

import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.rx.RxSchedulers;

public final class ChatLoadFunction implements Function {
    public final ChatInteractor interactor;
    public final boolean enabled;
    public final String jid;
    public final String chatId;
    public final Message message;

    public ChatLoadFunction(String jid, String chatId, ChatInteractor interactor, Message message, boolean enabled) {
        this.interactor = interactor;
        this.enabled = enabled;
        this.jid = jid;
        this.chatId = chatId;
        this.message = message;
    }

    @Override
    public final Object apply(Object obj) {
        boolean isAttachmentSendingEnabled = this.enabled;
        String jid = this.jid;
        String chatId = this.chatId;
        Message message = this.message;
        ChatInteractor interactor = this.interactor;
        return RxExtensions.toV2(interactor.attachmentsRepository.loadDraftAttachments(chatId)
                .flatMapObservable(new FileRecordsFunction(7))
                .filter(new FileRecordsFunction(8))
                .flatMapCompletable(new SendAttachmentMessageFunction(jid, chatId, interactor, message, isAttachmentSendingEnabled)).toCompletable()
                .subscribeOn(RxSchedulers.io()));
    }
}

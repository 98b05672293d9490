/*
 * Runs one of four RxJava steps for a chat, chosen by kind. Kind 0 turns a draft's attachment list
 * into a Completable that deletes or saves the draft. Kind 1 turns a message status into a Single
 * of Boolean. Kind 2 saves a draft that quotes a fetched message. Any other kind stores a history
 * result and then re-emits it. Kind 0 builds the kind 2 instance itself, shifting its arguments so
 * that the chat jid becomes the first string.
 */
package net.evvotec.sip.domain.interactors.messaging;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.util.List;

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft;
import net.evvotec.sip.domain.model.messaging.Direction;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult;
import net.evvotec.sip.domain.model.messaging.MessageStatus;
import net.evvotec.sip.utils.extensions.RxExtensions;

public final class ChatDraftFunction implements Function {
    public final int kind;
    public final ChatInteractor interactor;
    /**
     * These hold different things per kind. In kind 0 they are the draft text and the reply
     * message id. In kind 2 they are the chat jid and the draft text. In kind 1 they are the
     * strings handed to the resend and read-marker calls.
     */
    public final String firstArg;
    public final String secondArg;
    public final Object extra;

    public ChatDraftFunction(ChatInteractor chatInteractor, String str, String str2, Object obj, int i) {
        this.kind = i;
        this.interactor = chatInteractor;
        this.firstArg = str;
        this.secondArg = str2;
        this.extra = obj;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        String str = this.firstArg;
        String str2 = this.secondArg;
        ChatInteractor chatInteractor = this.interactor;
        Object obj2 = this.extra;
        switch (this.kind) {
            case 0:
                String chatJid = (String) obj2;
                List drafts = (List) obj;
                chatInteractor.getClass();
                // The draft is deleted only when there are no attachments, the text is null or
                // empty, and no reply id is set. Whitespace text such as " " is not empty for
                // TextUtils, so it is saved.
                if (drafts.isEmpty() && TextUtils.isEmpty(str) && str2 == null) {
                    return RxExtensions.toCompletable(chatInteractor.chatMessageDraftRepository.deleteDraft(chatJid));
                } else if (str2 == null) {
                    return RxExtensions.toCompletable(chatInteractor.chatMessageDraftRepository.saveDraft(chatJid, new ChatMessageDraft(chatJid, System.currentTimeMillis(), str, drafts, null)));
                } else {
                    // With a reply id, the replied-to message is looked up in the current chat,
                    // and the save happens in kind 2 once it arrives. If the lookup fails, nothing
                    // is saved and the error goes downstream.
                    Single fetchMessages = chatInteractor.chatRepository.queryMessageById(str2, chatInteractor.getCurrentChatId());
                    ChatDraftFunction chatDraftFunction = new ChatDraftFunction(chatInteractor, chatJid, str, drafts, 2);
                    fetchMessages.getClass();
                    return new SingleFlatMapCompletable(fetchMessages, chatDraftFunction);
                }
            case 1:
                Message message = (Message) obj2;
                MessageStatus status = (MessageStatus) obj;
                if (status == MessageStatus.SEND_ERROR) {
                    Boolean bool = Boolean.TRUE;
                    // A message that failed to send is sent again.
                    Single delayed = chatInteractor.messagingRepository.resendMessage(message.getTimestamp(), str, str2, message.getText(), message.getChatSubType(), message.getReply(), message.getAttachment()).ignoreElement().andThen(Single.just(bool));
                    // A failed resend does not surface as an error, because MessageResultMapper
                    // kind 17 turns it into false. The Single emits true only when the resend
                    // completes.
                    return new SingleOnErrorReturn(delayed, new MessageResultMapper(17), null);
                }
                chatInteractor.getClass();
                if (status == MessageStatus.NOT_SENT) {
                    return Single.just(Boolean.FALSE);
                }
                // Other statuses run the read-marker action and then emit false. An error from
                // that action fails this Single, since no error mapping is applied on this branch.
                return new CompletableFromAction(new ChatInteractionAction(chatInteractor, str, str2, message)).andThen(Single.just(Boolean.FALSE));
            case 2:
                List attachments = (List) obj2;
                Message message2 = (Message) obj;
                chatInteractor.getClass();
                ChatMessageDraft chatMessageDraft = new ChatMessageDraft(str, System.currentTimeMillis(), str2, attachments, message2);
                return RxExtensions.toCompletable(chatInteractor.chatMessageDraftRepository.saveDraft(str, chatMessageDraft));
            default:
                Direction direction = (Direction) obj2;
                MessageHistoryResult messageHistoryResult = (MessageHistoryResult) obj;
                // History is saved for the given direction before the same result object is
                // emitted, so subscribers see it only after the save completes.
                return chatInteractor.chatChunksRepository.saveHistory(str, str2, direction, messageHistoryResult).andThen(Single.just(messageHistoryResult));
        }
    }
}

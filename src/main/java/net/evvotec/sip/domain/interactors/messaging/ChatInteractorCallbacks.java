/*
 * Bundles several small callbacks used by ChatInteractor into one class, with the behaviour fixed
 * at construction by caseIndex. The same instance can act as an RxJava 2 SingleTransformer, an
 * RxJava 2 Consumer or an RxJava 1 Func1, and each of these methods picks its branch by switching
 * on caseIndex. apply wraps a Single with a ChatInteractionMapper. call cancels uploads and
 * deletes remote files for upload records. accept logs errors or writes a message's status back to
 * storage. Every branch works through the shared interactor: its logger, its repositories and its
 * uploadRecordSubject.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageStatus;
import net.evvotec.sip.domain.model.messaging.attachments.Slot;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;
import net.evvotec.sipdata.utils.log.AppFeature;

import rx.Completable;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.CompletableOnSubscribeConcatIterable;
import rx.internal.operators.OnSubscribeFromIterable;

public final class ChatInteractorCallbacks implements SingleTransformer, Consumer, Func1 {
    /**
     * Selects the branch in every method. The meaningful values differ by method: apply uses 0–2,
     * call uses 1–3, accept uses 0–9, onError uses 0. Any other value falls through to that
     * method's default branch.
     */
    public final int caseIndex;
    public final ChatInteractor interactor;

    public ChatInteractorCallbacks(ChatInteractor chatInteractor, int caseIndex) {
        this.caseIndex = caseIndex;
        this.interactor = chatInteractor;
    }

    @Override // io.reactivex.SingleTransformer
    public final SingleSource apply(Single single) {
        // Each case builds a ChatInteractionMapper with a fixed mapper index: 11, 12, 14, or 20
        // for the default. Case 1 wraps with SingleMap, so its mapper returns a plain value. The
        // others use SingleFlatMap, so their mappers must return a SingleSource. The getClass
        // calls throw NullPointerException on a null interactor or single before any operator is
        // built.
        switch (this.caseIndex) {
            case 0:
                ChatInteractor chatInteractor = this.interactor;
                chatInteractor.getClass();
                ChatInteractionMapper chatInteractionMapper = new ChatInteractionMapper(chatInteractor, 11);
                single.getClass();
                return new SingleFlatMap(single, chatInteractionMapper);
            case 1:
                ChatInteractor chatInteractor2 = this.interactor;
                chatInteractor2.getClass();
                ChatInteractionMapper chatInteractionMapper2 = new ChatInteractionMapper(chatInteractor2, 12);
                single.getClass();
                return new SingleMap(single, chatInteractionMapper2);
            case 2:
                ChatInteractor chatInteractor3 = this.interactor;
                chatInteractor3.getClass();
                ChatInteractionMapper chatInteractionMapper3 = new ChatInteractionMapper(chatInteractor3, 14);
                single.getClass();
                return new SingleFlatMap(single, chatInteractionMapper3);
            default:
                ChatInteractor chatInteractor4 = this.interactor;
                chatInteractor4.getClass();
                ChatInteractionMapper chatInteractionMapper4 = new ChatInteractionMapper(chatInteractor4, 20);
                single.getClass();
                return new SingleFlatMap(single, chatInteractionMapper4);
        }
    }

    // The error callback of RxJava 1 subscriptions (an Action1 by its shape; Func1's call takes the
    // name here).
    public final void onError(Object obj) {
        // Both branches do the same thing: they log the throwable with no feature tag (null).
        switch (this.caseIndex) {
            case 0:
                this.interactor.logger.error((Throwable) obj, null);
                return;
            default:
                this.interactor.logger.error((Throwable) obj, null);
                return;
        }
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        switch (this.caseIndex) {
            case 1:
                // Case 1 deletes the remote copy of every record in the list. A null record, or
                // one without a slot, passes a null URL to deleteRemoteFile. The collected
                // Completables are concatenated, so each is subscribed only after the previous one
                // completes, and the first failure stops the rest. An empty list yields a
                // Completable that completes at once.
                List photos = (List) obj;
                this.interactor.getClass();
                ArrayList arrayList = new ArrayList();
                Iterator it = photos.iterator();
                while (it.hasNext()) {
                    UploadFileRecord uploadFileRecord = (UploadFileRecord) it.next();
                    String url = null;
                    Slot slot = uploadFileRecord != null ? uploadFileRecord.getSlot() : null;
                    if (slot != null) {
                        url = slot.getDownloadUrl().toString();
                    }
                    arrayList.add(this.interactor.localFilesRepository.deleteRemoteFile(url));
                }
                return Completable.create(new CompletableOnSubscribeConcatIterable(arrayList));
            case 2:
                // Case 2 runs each record through case 3 via flatMapCompletable. An error from any
                // record ends the chain before the records list is emitted.
                List records = (List) obj;
                this.interactor.getClass();
                // Each record goes through case 3 of this class. Afterwards the full records list
                // is emitted.
                return Observable.unsafeCreate(new OnSubscribeFromIterable(records)).flatMapCompletable(new ChatInteractorCallbacks(this.interactor, 3)).toCompletable().andThen(Observable.just(records));
            case 3:
                UploadFileRecord record = (UploadFileRecord) obj;
                this.interactor.getClass();
                // A record without an error is pushed to uploadRecordSubject only after
                // cancelUpload completes, so observers see it after the cancel. A record that
                // already carries an error is pushed immediately and cancelUpload is not called.
                if (record.getError() == null) {
                    return this.interactor.attachmentsRepository.cancelUpload(record).doOnCompleted(() -> this.interactor.uploadRecordSubject.onNext(record));
                }
                this.interactor.uploadRecordSubject.onNext(record);
                return Completable.complete();
            default:
                UploadFileRecord record2 = (UploadFileRecord) obj;
                this.interactor.getClass();
                // The default branch requires a record with a slot. Unlike case 1, it reads the
                // slot's download URL without a null check.
                String uri = record2.getSlot().getDownloadUrl().toString();
                return this.interactor.localFilesRepository.deleteRemoteFile(uri);
        }
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ChatInteractor chatInteractor = this.interactor;
        switch (this.caseIndex) {
            case 0:
                chatInteractor.logger.error((Throwable) obj, null);
                return;
            case 1:
                Message message = (Message) obj;
                // Message fields are written back one by one, so a field left out of this call is
                // not updated.
                // The message has no thread; its read, delivered and sent flags follow its status.
                MessageStatus status = message.getStatus();
                // Example: SENT gives read=false, delivered=true, sent=true. DISPLAYED sets all
                // three to true. Any other status sets all three to false. The status itself is
                // always written as it is.
                boolean isSent = status == MessageStatus.SENT || status == MessageStatus.DISPLAYED;
                chatInteractor.messagingRepository.updateMessage(message.getChatJid(), message.getId(), message.getSenderJid(), message.getTimestamp(), null, status == MessageStatus.DISPLAYED, isSent, isSent, status);
                return;
            case 2:
                // Cases 2 to 5 hand the chat to logEmptyParticipants, with a label naming the
                // change stream it came from.
                chatInteractor.logEmptyParticipants("getChatReactionsTagChanges", (Chat) obj);
                return;
            case 3:
                chatInteractor.logEmptyParticipants("getChatMuteStatusChanges", (Chat) obj);
                return;
            case 4:
                chatInteractor.logEmptyParticipants("getAffiliationChanges", (Chat) obj);
                return;
            case 5:
                chatInteractor.logEmptyParticipants("getSubjectChanges", (Chat) obj);
                return;
            case 6:
                // Cases 6 and 7 tag the error with the messaging search feature. Case 0, case 8
                // and the default log it with no feature.
                chatInteractor.logger.error((Throwable) obj, AppFeature.User.Messaging.Search.INSTANCE);
                return;
            case 7:
                chatInteractor.logger.error((Throwable) obj, AppFeature.User.Messaging.Search.INSTANCE);
                return;
            case 8:
                chatInteractor.logger.error((Throwable) obj, null);
                return;
            case 9:
                // Case 9 ignores its argument and logs a fixed info line.
                chatInteractor.logger.info("[ChatInteractor.checkNotSentMessages$doOnSubscribe]", null);
                return;
            default:
                chatInteractor.logger.error((Throwable) obj, null);
                return;
        }
    }
}

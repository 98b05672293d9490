/*
 * Handles attachment work for one chat by serving several callback kinds at once. The one-argument
 * call imports a Uri, restarts an upload record or loads the chat. The three-argument call checks
 * the file limit and hands each upload record on. publish logs a value and pushes it into one of
 * the interactor's subjects, and test filters affiliation updates. Every body reads the same chat
 * jid and ChatInteractor, and none of them keeps state of its own between calls.
 */
package net.evvotec.sip.domain.interactors.messaging;

import am.webrtc.ComposeInvokeHelpers;

import android.net.Uri;

import io.reactivex.functions.Predicate;

import java.util.List;

import net.evvotec.sip.domain.model.messaging.Affiliation;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;
import net.evvotec.sip.domain.model.messaging.attachments.FilesCountLimitException;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.messaging.JidUtils;

import rx.Completable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * One class serves several callback kinds for a single chat. The type field picks the body in the
 * one-argument call and in publish; the three-argument call and test ignore it.
 */
public final class ChatAttachmentHandler implements Func3, Func1, Predicate {
    // Selects which of the handler bodies below is run.
    public final int type;
    /**
     * Jid of the chat that every body works on; test compares it with JidUtils.isSameJid rather
     * than with plain string equality.
     */
    public final String chatJid;
    public final ChatInteractor interactor;

    public ChatAttachmentHandler(ChatInteractor chatInteractor, String chatJid, int type) {
        this.type = type;
        this.interactor = chatInteractor;
        this.chatJid = chatJid;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        ChatInteractor chatInteractor = this.interactor;
        String jid = this.chatJid;
        switch (this.type) {
            case 2:
                // Type 2: the picked Uri is imported into the attachments repository for this
                // chat, and the repository's result is returned as is.
                return chatInteractor.attachmentsRepository.importUri((Uri) obj, jid);
            case 3:
                UploadFileRecord uploadFileRecord = (UploadFileRecord) obj;
                chatInteractor.getClass();
                // Type 3: the record's previous error is cleared before the upload starts again.
                // uploadAttachment runs at once, during this call, so the returned Completable is
                // already complete and carries no upload outcome.
                uploadFileRecord.setError(null);
                chatInteractor.uploadAttachment(jid, uploadFileRecord);
                return Completable.complete();
            default:
                UploadFileRecord ignoredRecord = (UploadFileRecord) obj;
                // Any other type ignores the record and loads this chat for the current user's
                // jid, turned into an RxJava 1 Single.
                return RxExtensions.toV1Single(chatInteractor.chatRepository.getChat(jid, chatInteractor.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()));
        }
    }

    @Override // rx.functions.Func3
    public final Object call(Object obj, Object obj2, Object obj3) {
        ChatInteractor chatInteractor = this.interactor;
        List uploadRecords = (List) obj;
        List attachments = (List) obj2;
        Boolean isMms = (Boolean) obj3;
        chatInteractor.getClass();
        // Ten files in total is the upper bound. For example, 6 attachments and 4 records make 10
        // and pass, while 7 and 4 make 11 and end with FilesCountLimitException through
        // Exceptions.propagate, before any record is handed on.
        if (attachments.size() + uploadRecords.size() > 10) {
            Exceptions.propagate(new FilesCountLimitException());
            throw null;
        }
        // Each record goes, in list order, to an UploadRecordConsumer with the MMS flag, the
        // attachment list and this chat's jid; the same list object is then returned.
        uploadRecords.forEach(new UploadRecordConsumer(chatInteractor, isMms, attachments, this.chatJid));
        return uploadRecords;
    }

    // The success callback of RxJava 1 subscriptions (an Action1 by its shape; Func1's call takes
    // the name here).
    public final void publish(Object obj) {
        String jid = this.chatJid;
        ChatInteractor chatInteractor = this.interactor;
        switch (this.type) {
            // Type 0 expects a MessageAttachment; every other type lands in the default branch,
            // which casts to UploadFileRecord.
            case 0:
                MessageAttachment messageAttachment = (MessageAttachment) obj;
                chatInteractor.logger.info(ComposeInvokeHelpers.newStringBuilder("[chatJid:", jid, ",\nDownloading: downloadingMessageAttachment:").append(messageAttachment.toString()).append("]").toString(), null);
                chatInteractor.attachmentSubject.onNext(messageAttachment);
                break;
            default:
                UploadFileRecord uploadFileRecord = (UploadFileRecord) obj;
                chatInteractor.logger.info("[chatJid:" + jid + ",\nUploading: uploadingFileRecord:" + uploadFileRecord + "]", null);
                chatInteractor.uploadRecordSubject.onNext(uploadFileRecord);
                break;
        }
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        ChatInteractor chatInteractor = this.interactor;
        MessageAffiliationUpdate messageAffiliationUpdate = (MessageAffiliationUpdate) obj;
        chatInteractor.getClass();
        // True only when all three checks hold: the update belongs to this chat, its who jid
        // matches what getCurrentChatId returns, and the new affiliation is NONE. The && chain
        // stops at the first false check.
        return JidUtils.isSameJid(messageAffiliationUpdate.getChatJid(), this.chatJid) && JidUtils.isSameJid(messageAffiliationUpdate.getWho(), chatInteractor.getCurrentChatId()) && messageAffiliationUpdate.getTo() == Affiliation.NONE;
    }
}

/*
 * Maps an UploadFileRecord to an RxJava 1 Single that uploads the record through the attachments
 * repository. On completion the record is emitted and passed to an UploadFileRecordCallbacks step,
 * and a second UploadFileRecordCallbacks handles errors. Whatever value reaches success is then
 * logged and handed to uploadAttachment for the chat. The request code only appears in that log
 * line.
 */
package net.evvotec.sip.domain.interactors.messaging;

import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;

import rx.functions.Action1;
import rx.functions.Func1;

public final class UploadFileRecordHandler implements Func1 {
    public final ChatInteractor interactor;
    public final String chatJid;
    public final int requestCode;

    public UploadFileRecordHandler(ChatInteractor chatInteractor, String chatJid, int requestCode) {
        this.interactor = chatInteractor;
        this.chatJid = chatJid;
        this.requestCode = requestCode;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        UploadFileRecord uploadFileRecord = (UploadFileRecord) obj;
        ChatInteractor chatInteractor = this.interactor;
        // doOnSuccess sits after onErrorResumeNext, so a value that the error handler resumes with
        // is also logged and passed to uploadAttachment. Its callback comes from a fresh handler
        // with the same chat and request code.
        return chatInteractor.attachmentsRepository.uploadRecord(uploadFileRecord).toSingleDefault(uploadFileRecord).flatMap(new UploadFileRecordCallbacks(chatInteractor, uploadFileRecord, 5)).onErrorResumeNext(new UploadFileRecordCallbacks(chatInteractor, uploadFileRecord, 0)).doOnSuccess(new UploadFileRecordHandler(chatInteractor, this.chatJid, this.requestCode).action1());
    }

    /**
     * The Action1 side: a class cannot implement Func1 and Action1 at once (both declare
     * call(Object)), so callers that need an Action1 take action1().
     */
    public final <T> Action1<T> action1() {
        // The method reference binds to this instance, so the Action1 uses this handler's chat jid
        // and request code.
        return this::onEvent;
    }

    public final void onEvent(Object obj) {
        UploadFileRecord uploadFileRecord = (UploadFileRecord) obj;
        ChatInteractor chatInteractor = this.interactor;
        chatInteractor.logger.info("[chatJid:" + this.chatJid + ", request code: " + this.requestCode + "\nAfter parsing: uploadFileRecord:" + uploadFileRecord + "]", null);
        // uploadAttachment receives the value that reached success, cast to UploadFileRecord.
        chatInteractor.uploadAttachment(this.chatJid, uploadFileRecord);
    }
}

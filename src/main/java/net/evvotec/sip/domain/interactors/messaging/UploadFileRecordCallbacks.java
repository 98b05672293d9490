/*
 * Provides RxJava 1 callbacks for the upload lifecycle of one UploadFileRecord, with each instance
 * bound to an interactor, a record and a caseIndex that selects the branch. call covers the Func1
 * roles: the compress-and-upload pipeline, error recovery that marks the record failed, the slot
 * download, and swapping in a found local file path. action1 and onEvent cover the Action1 roles,
 * which republish the record on uploadRecordSubject. Case 1 builds further instances of this class
 * with indexes 7, 8 and 9 to chain its steps. The record is mutated in place (error, MMS flag,
 * local path) and that same object is emitted at the end.
 */
package net.evvotec.sip.domain.interactors.messaging;

import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Optional;

import net.evvotec.sip.data.model.messaging.exceptions.FileUploadException;
import net.evvotec.sip.domain.model.messaging.attachments.AttachmentCompressException;
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus;
import net.evvotec.sip.domain.model.messaging.attachments.Slot;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError;
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository;
import net.evvotec.sip.utils.rx.RxSchedulers;
import net.evvotec.sipdata.utils.TextUtil;

import rx.Completable;
import rx.Observable;
import rx.exceptions.CompositeException;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.operators.OnSubscribeThrow;
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction;
import rx.internal.util.ScalarSynchronousObservable;
import rx.internal.util.ScalarSynchronousSingle;

public final class UploadFileRecordCallbacks implements Func1 {
    public final int caseIndex;
    public final ChatInteractor interactor;
    /**
     * The record is shared by reference across the chained instances and mutated by several
     * branches.
     */
    public final UploadFileRecord record;

    public UploadFileRecordCallbacks(ChatInteractor chatInteractor, UploadFileRecord uploadFileRecord, int caseIndex) {
        this.caseIndex = caseIndex;
        this.interactor = chatInteractor;
        this.record = uploadFileRecord;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        Observable result;
        switch (this.caseIndex) {
            case 0:
                // Case 0 turns an error into a result. It logs the error, marks the record
                // FILE_NOT_FOUND and blocks the chat using the record's original URI. After that
                // completes, it runs UploadRecordAction with index 1 and then emits the record, so
                // the stream continues instead of failing.
                Throwable error = (Throwable) obj;
                ChatInteractor chatInteractor = this.interactor;
                UploadFileRecord uploadFileRecord = this.record;
                chatInteractor.logger.error(error, null);
                uploadFileRecord.setError(UploadFileRecordError.FILE_NOT_FOUND);
                String uri = uploadFileRecord.getOriginalUri().toString();
                return chatInteractor.blockChat(uploadFileRecord.getChatJid(), uri).doOnCompleted(new UploadRecordAction(chatInteractor, uploadFileRecord, 1)).andThen(ScalarSynchronousSingle.create(uploadFileRecord));
            case 1:
                // The MMS flag is stored on the record before the uploadability check, so it is
                // kept even when no upload happens.
                Boolean isMms = (Boolean) obj;
                ChatInteractor chatInteractor2 = this.interactor;
                UploadFileRecord uploadFileRecord2 = this.record;
                chatInteractor2.getClass();
                uploadFileRecord2.setMms(isMms);
                IAttachmentsRepository iAttachmentsRepository = chatInteractor2.attachmentsRepository;
                if (iAttachmentsRepository.isUploadable(uploadFileRecord2)) {
                    String filePath = uploadFileRecord2.getLocalFilePath();
                    // A record with no local path yields an Observable that fails with
                    // FileNotFoundException on subscribe, without touching the repository.
                    if (filePath == null) {
                        FileNotFoundException fileNotFoundException = new FileNotFoundException("Upload file record without file path");
                        result = Observable.unsafeCreate(new OnSubscribeThrow(fileNotFoundException));
                    } else {
                        ChatInteractor.CompressAttachmentObserver observer = chatInteractor2.new CompressAttachmentObserver(uploadFileRecord2);
                        Observable attachment = iAttachmentsRepository.observeAttachment(filePath, isMms);
                        attachment.getClass();
                        // Each attachment event goes through CompressAttachmentObserver. Each
                        // emitted progress value starts uploadRecord (case 7). Errors then pass
                        // through case 8 here and case 9 in the lift below. Both of those run the
                        // default branch, so a failing error is handled at each of the two layers
                        // before it reaches the subscriber.
                        Observable uploads = Observable.unsafeCreate(new OnSubscribeDoOnEach(attachment, observer))
                                .flatMapCompletable(new UploadFileRecordCallbacks(chatInteractor2, uploadFileRecord2, 7))
                                .onErrorResumeNext(new UploadFileRecordCallbacks(chatInteractor2, uploadFileRecord2, 8));
                        UploadFileRecordCallbacks uploadErrorHandler = new UploadFileRecordCallbacks(chatInteractor2, uploadFileRecord2, 9);
                        // Work is subscribed on the background scheduler and observed on the main
                        // thread. toCompletable drops the progress values, and the record is
                        // emitted exactly once after the uploads complete.
                        result = uploads.lift(new OperatorOnErrorResumeNextViaFunction(uploadErrorHandler)).toCompletable()
                                .subscribeOn(RxSchedulers.background()).observeOn(RxSchedulers.mainThread())
                                .andThen(ScalarSynchronousObservable.create(uploadFileRecord2));
                    }
                } else {
                    // A non-uploadable record is emitted as it is, changed only by the MMS flag
                    // set above.
                    result = ScalarSynchronousObservable.create(uploadFileRecord2);
                }
                return result;
            case 2:
                // Case 2 downloads the slot's file into the record's local path and only then
                // switches to observeSlot. If the download fails, observeSlot is never subscribed.
                Slot slot = (Slot) obj;
                ChatInteractor chatInteractor4 = this.interactor;
                UploadFileRecord uploadFileRecord4 = this.record;
                chatInteractor4.getClass();
                String uri2 = slot.getDownloadUrl().toString();
                String localFilePath = uploadFileRecord4.getLocalFilePath();
                return chatInteractor4.localFilesRepository.downloadFile(uri2, localFilePath).andThen(chatInteractor4.attachmentsRepository.observeSlot(slot, uploadFileRecord4));
            case 3:
                Throwable error2 = (Throwable) obj;
                ChatInteractor chatInteractor5 = this.interactor;
                UploadFileRecord uploadFileRecord5 = this.record;
                chatInteractor5.getClass();
                // Case 3 scans a composite error for the first FileUploadException and returns
                // that exception's record as the recovery value. If none is found, the composite
                // is rethrown. Exceptions.propagate always throws, so the line after it is not
                // reached.
                if (error2 instanceof CompositeException) {
                    Iterator it = ((CompositeException) error2).getExceptions().iterator();
                    while (it.hasNext()) {
                        Throwable cause = (Throwable) it.next();
                        if (cause instanceof FileUploadException) {
                            return ((FileUploadException) cause).getUploadRecord();
                        }
                    }
                    Exceptions.propagate(error2);
                    throw null;
                }
                // A compression failure is recovered by marking the record MMS_FILE_SIZE_LIMIT.
                // Any other non-composite error is rethrown.
                if (error2 instanceof AttachmentCompressException) {
                    return chatInteractor5.attachmentsRepository.markFailed(uploadFileRecord5, UploadFileRecordError.MMS_FILE_SIZE_LIMIT);
                }
                Exceptions.propagate(error2);
                throw null;
            case 5:
                // Case 5 looks up the local file by this instance's record slot URL (null when
                // there is no slot). However, it applies the result to the incoming record through
                // case 6, and that incoming record is what it emits afterwards.
                UploadFileRecord record = (UploadFileRecord) obj;
                ChatInteractor chatInteractor6 = this.interactor;
                UploadFileRecord uploadFileRecord6 = this.record;
                chatInteractor6.getClass();
                Slot slot2 = uploadFileRecord6.getSlot();
                String uri3 = slot2 != null ? slot2.getDownloadUrl().toString() : null;
                return chatInteractor6.localFilesRepository.findLocalFile(uri3).flatMapCompletable(new UploadFileRecordCallbacks(chatInteractor6, record, 6)).andThen(ScalarSynchronousSingle.create(record));
            case 6:
                Optional localPath = (Optional) obj;
                ChatInteractor chatInteractor7 = this.interactor;
                UploadFileRecord uploadFileRecord7 = this.record;
                chatInteractor7.getClass();
                // The record changes only when a path was found and it differs from the current
                // one. Example: found A, current B: the record's path becomes A and the file at B
                // is removed. An empty Optional, or a found path equal to the current one, changes
                // nothing.
                String foundPath = (String) localPath.orElse(null);
                String oldPath = uploadFileRecord7.getLocalFilePath();
                if (foundPath != null && !TextUtil.areEqual(foundPath, oldPath)) {
                    uploadFileRecord7.setLocalFilePath(foundPath);
                    chatInteractor7.localFilesRepository.removeLocalFile(oldPath);
                }
                return Completable.complete();
            case 7:
                // The progress value is ignored: every emission starts uploadRecord for the whole
                // record.
                Integer progress = (Integer) obj;
                return this.interactor.attachmentsRepository.uploadRecord(this.record);
            default:
                Throwable error3 = (Throwable) obj;
                ChatInteractor chatInteractor8 = this.interactor;
                UploadFileRecord uploadFileRecord8 = this.record;
                chatInteractor8.getClass();
                // The default branch maps the error to a code: a compression failure gives
                // MMS_FILE_SIZE_LIMIT, anything else gives UPLOAD_FAILED. The failed record is
                // stored through uploadRecord, and then the original error is re-emitted so the
                // stream still fails.
                UploadFileRecordError uploadFileRecordError = error3 instanceof AttachmentCompressException ? UploadFileRecordError.MMS_FILE_SIZE_LIMIT : UploadFileRecordError.UPLOAD_FAILED;
                IAttachmentsRepository iAttachmentsRepository2 = chatInteractor8.attachmentsRepository;
                return iAttachmentsRepository2.uploadRecord(iAttachmentsRepository2.markFailed(uploadFileRecord8, uploadFileRecordError)).andThen(Observable.unsafeCreate(new OnSubscribeThrow(error3)));
        }
    }

    /**
     * The Action1 side of these callbacks: a class cannot implement Func1 and Action1 at once (both
     * declare call(Object)), so callers that need an Action1 take action1().
     */
    public final <T> Action1<T> action1() {
        return this::onEvent;
    }

    /**
     * Case 4 logs the error, sets the record's load state to LOAD_ERROR and republishes it. The
     * default branch ignores the progress value and republishes the record so observers read its
     * current state.
     */
    public final void onEvent(Object obj) {
        switch (this.caseIndex) {
            case 4:
                Throwable error = (Throwable) obj;
                ChatInteractor chatInteractor = this.interactor;
                UploadFileRecord uploadFileRecord = this.record;
                chatInteractor.logger.error(error, null);
                LoadFileStatus loadFileStatus = uploadFileRecord.getLoadFileStatus();
                LoadFileStatus.State state = LoadFileStatus.State.LOAD_ERROR;
                loadFileStatus.getClass();
                loadFileStatus.setState(state);
                chatInteractor.uploadRecordSubject.onNext(uploadFileRecord);
                return;
            default:
                Integer progress = (Integer) obj;
                this.interactor.uploadRecordSubject.onNext(this.record);
                return;
        }
    }
}

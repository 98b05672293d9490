/*
 * An Action0 bound to one interactor and one record when it is built. The kind chosen then decides
 * what call does. A kind other than 1 is not rejected at construction; it fails only when call
 * runs.
 */
package net.evvotec.sip.domain.interactors.messaging;

import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;

import rx.functions.Action0;

/** Kind 1 publishes the record to the chat's upload records once its work completed. */
public final class UploadRecordAction implements Action0 {
    public final ChatInteractor interactor;
    public final UploadFileRecord record;
    public final int kind;

    public UploadRecordAction(ChatInteractor interactor, UploadFileRecord record, int kind) {
        this.interactor = interactor;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void call() {
        if (this.kind == 1) {
            this.interactor.uploadRecordSubject.onNext(this.record);
            return;
        }
        throw new IllegalArgumentException("Unknown kind " + this.kind);
    }
}

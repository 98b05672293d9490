package net.evvotec.sip.domain.interactors.messaging;

import java.util.Collection;

import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;

import rx.Observable;
import rx.functions.Func1;

/**
 * Steps over a chat's draft attachments. Kind 7 emits the attachments of a collection one by one;
 * kind 8 accepts an attachment whose file is loaded (uploaded and ready to be sent).
 */
public final class FileRecordsFunction implements Func1 {
    public final int kind;

    public FileRecordsFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.kind) {
            case 7:
                return Observable.from((Collection) obj);
            case 8:
                return ((MessageAttachment) obj).getLoadFileStatus().getState() == LoadFileStatus.State.LOADED;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}

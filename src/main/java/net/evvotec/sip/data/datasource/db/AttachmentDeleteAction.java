/*
 * Rx Action that empties one attachment table through the DataManagerMessages content resolver. A
 * switchingField of 0 clears the local attachment storage table, and any other value clears the
 * outgoing attachments table.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.functions.Action;

import net.evvotec.sipdata.db.SoftphoneContract;

public final /* synthetic */ class AttachmentDeleteAction implements Action {
    public final /* synthetic */ DataManagerMessages f$0;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ AttachmentDeleteAction(DataManagerMessages dataManagerMessages, int i) {
        this.switchingField = i;
        this.f$0 = dataManagerMessages;
    }

    @Override
    public final void run() {
        DataManagerMessages dataManagerMessages = this.f$0;
        switch (this.switchingField) {
            case 0:
                // Passing a null selection and null args means the delete has no filter, so every
                // row of the table is targeted.
                dataManagerMessages.contentResolver.delete(SoftphoneContract.AttachmentsLocalStorage.contentUri, (String) null, (String[]) null);
                return;
            default:
                dataManagerMessages.contentResolver.delete(SoftphoneContract.OutgoingAttachments.contentUri, (String) null, (String[]) null);
                return;
        }
    }
}

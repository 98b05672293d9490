/*
 * Click listener that runs one action on an uploaded file record, chosen by kind: 0 opens the
 * local copy with its path and MIME type, 1 and 2 open the original URI, and any other value
 * previews it.
 */
package net.evvotec.sip.ui.adapters.chat;

import android.view.View;

import net.evvotec.sip.ui.mvp.model.chat.UiUploadFileRecord;

public final class UploadActionClickListener implements View.OnClickListener {

    // Selects which listener action a click triggers
    public final int kind;
    public final UploadActionsListener listener;
    public final UiUploadFileRecord record;


    public UploadActionClickListener(UploadActionsListener uploadActionsListener, UiUploadFileRecord uploadFileRecord, int kind) {
        this.kind = kind;
        this.listener = uploadActionsListener;
        this.record = uploadFileRecord;
    }

    @Override
    public final void onClick(View view) {
        UploadActionsListener uploadActionsListener = this.listener;
        UiUploadFileRecord uploadFileRecord = this.record;
        // The record's values are read when the click happens, not when the listener is built.
        switch (this.kind) {
            case 0:
                uploadActionsListener.openLocalFile(uploadFileRecord.getLocalFilePath(), uploadFileRecord.getMimeType());
                return;
            case 1:
                uploadActionsListener.openFile(uploadFileRecord.getOriginalUri());
                return;
            case 2:
                uploadActionsListener.openFile(uploadFileRecord.getOriginalUri());
                return;
            // e.g. kind 3 or -1 both land here and preview the original URI.
            default:
                uploadActionsListener.previewFile(uploadFileRecord.getOriginalUri());
                return;
        }
    }
}

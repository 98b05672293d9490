/*
 * Records an uploaded file as a chat message once its upload slot exists. The message text is the
 * app's file_attachment string filled with the file name and the slot URL. With no existing
 * Message a new attachment message is inserted; otherwise the given one is updated. Both paths go
 * through ChatInteractor's messaging repository with the direction flag, chat id and contact id.
 */
package net.evvotec.sip.domain.interactors.messaging;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.attachments.Slot;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;

import rx.functions.Action0;

public final class AttachmentSendAction implements Action0 {

    public final ChatInteractor chatInteractor;
    public final UploadFileRecord uploadFileRecord;
    public final Message message;
    public final boolean isOutgoing;
    public final String chatId;
    public final String contactId;

    public AttachmentSendAction(String chatId, String contactId, ChatInteractor chatInteractor, Message message,
                                UploadFileRecord uploadFileRecord, boolean isOutgoing) {
        this.chatInteractor = chatInteractor;
        this.uploadFileRecord = uploadFileRecord;
        this.message = message;
        this.isOutgoing = isOutgoing;
        this.chatId = chatId;
        this.contactId = contactId;
    }

    @Override
    public void call() {
        boolean isOutgoing = this.isOutgoing;
        String chatId = this.chatId;
        String contactId = this.contactId;
        ChatInteractor chatInteractor = this.chatInteractor;
        chatInteractor.getClass();
        UploadFileRecord uploadFileRecord = this.uploadFileRecord;
        Slot slot = uploadFileRecord.slot;
        // A record without a slot makes call() return without touching the repository.
        if (slot != null) {
            String attachmentString = chatInteractor.context.getString(
                    R.string.file_attachment, uploadFileRecord.fileName, slot.url
            );
            Message message = this.message;
            // A null message leads to an insert. A non-null one is passed to the update call
            // instead, so no second message is created for it.
            if (message == null) {
                chatInteractor.messagingRepository.insertAttachmentMessage(isOutgoing, chatId, contactId, attachmentString, uploadFileRecord);
            } else {
                chatInteractor.messagingRepository.updateAttachmentMessage(isOutgoing, chatId, contactId, attachmentString, uploadFileRecord, message);
            }
        }
    }
}

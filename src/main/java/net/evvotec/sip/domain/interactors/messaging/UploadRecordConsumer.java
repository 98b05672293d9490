/*
 * Prepares one upload record: sets its MMS flag from the captured value, then stores as the
 * record's error whatever the attachment validator returns when checking it against the whole
 * attachment list and the chat ID.
 */
package net.evvotec.sip.domain.interactors.messaging;

import java.util.List;
import java.util.function.Consumer;

import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;

public final class UploadRecordConsumer implements Consumer {
    public final ChatInteractor interactor;
    public final Boolean flag;
    public final List attachments;
    public final String chatId;

    public UploadRecordConsumer(ChatInteractor interactor, Boolean flag, List attachments, String chatId) {
        this.interactor = interactor;
        this.flag = flag;
        this.attachments = attachments;
        this.chatId = chatId;
    }

    @Override
    public final void accept(Object obj) {
        UploadFileRecord fileRecord = (UploadFileRecord) obj;
        ChatInteractor chatInteractor = this.interactor;
        // The MMS flag is set before validation, so the validator sees the updated record.
        fileRecord.setMms(this.flag);
        String chatId = this.chatId;
        fileRecord.setError(chatInteractor.attachmentValidator.validateAttachment(this.attachments, fileRecord, chatId));
    }
}

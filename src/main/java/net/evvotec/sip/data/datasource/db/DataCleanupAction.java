package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;
import android.net.Uri;

import io.reactivex.functions.Action;

import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

/**
 * Runs one cleanup step keyed by a single string. Depending on the case, that string is a server
 * message id, a chat jid or a group id.
 */
public final class DataCleanupAction implements Action {

    public final int variant;
    public final DataManagerMessages dataManagerMessages;
    public final String jid;

    public DataCleanupAction(int variant, String jid, DataManagerMessages dataManagerMessages) {
        this.variant = variant;
        this.dataManagerMessages = dataManagerMessages;
        this.jid = jid;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        String str = this.jid;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (this.variant) {
            case 0:
                BatchOperation batchOperation = dataManagerMessages.createBatchOperation();
                // Here the string is matched against server_message_id, not against a jid.
                batchOperation.add(ContentProviderOperation.newDelete(SoftphoneContract.MessageStatus.contentUri).withSelection("server_message_id=?", DbUtils.toArray(str)).build());
                batchOperation.execute();
                return;
            case 1:
                // -1 means no chat has this jid. Nothing is deleted then, not even drafts.
                long chatIdByJid = dataManagerMessages.getChatIdByJid(str);
                if (chatIdByJid == -1) {
                    return;
                }
                BatchOperation batchOperation2 = dataManagerMessages.createBatchOperation();
                // The chat id is resolved before any delete because the Chats row itself is
                // removed later in this batch.
                String[] array = DbUtils.idToArray(chatIdByJid);
                // Rows keyed by chat_id are queued before the Chats row. Drafts are keyed by jid
                // and go last.
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.ChatParticipants.contentUri).withSelection("chat_id=?", array).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.ChatAttachments.JOIN_MESSAGE_URI).withSelection("chat_id=?", array).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.Messages.contentUri).withSelection("chat_id=?", array).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.MessageStatus.contentUri).withSelection("chat_id=?", array).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.ChatChunks.contentUri).withSelection("chat_id=?", array).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.ChatSettingsChange.contentUri).withSelection("chat_id=?", array).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.Chats.contentUri).withSelection("jid=?", DbUtils.toArray(str)).build());
                batchOperation2.add(ContentProviderOperation.newDelete(SoftphoneContract.MessageDrafts.contentUri).withSelection("chat_jid=?", DbUtils.toArray(str)).build());
                batchOperation2.execute();
                return;
            case 2:
                BatchOperation batchOperation3 = dataManagerMessages.createBatchOperation();
                ContentProviderOperation.Builder newUpdate = ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri);
                newUpdate.withSelection("jid=?", DbUtils.toArray(str));
                newUpdate.withValue("created_by_current_user", 1);
                batchOperation3.add(newUpdate.build());
                batchOperation3.execute();
                return;
            case 3:
                dataManagerMessages.getClass();
                Uri draftsUri = SoftphoneContract.MessageDrafts.contentUri;
                String[] selectionArgs = {str};
                // Deletes drafts directly through the resolver, outside any batch.
                dataManagerMessages.contentResolver.delete(draftsUri, "chat_jid=?", selectionArgs);
                return;
            case 4:
                // Resets the chat's unread count to zero.
                dataManagerMessages.updateUnreadCount(0, str);
                return;
            case 5:
                BatchOperation batchOperation4 = dataManagerMessages.createBatchOperation();
                String[] array2 = DbUtils.toArray(str);
                // The group row and its chat links are removed in one batch; the same string
                // matches both id and group_id.
                batchOperation4.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroup.contentUri).withSelection("id=?", array2).build());
                batchOperation4.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroupChats.contentUri).withSelection("group_id=?", array2).build());
                batchOperation4.execute();
                return;
            default:
                dataManagerMessages.markChatLastMessage(str);
                return;
        }
    }
}

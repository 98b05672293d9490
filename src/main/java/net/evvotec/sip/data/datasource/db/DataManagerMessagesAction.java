/*
 * An RxJava Action that performs one content-provider write on chat data, picked by the operation
 * code given at construction, and does it synchronously on whichever thread calls run. Codes 0 and
 * 1 set a chat's description or name, inserting the chat row when the jid has none. Code 2 deletes
 * an outgoing attachment record, code 3 stores an attachment's local path, and any other code sets
 * a participant's affiliation to -1.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import io.reactivex.functions.Action;

import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

public final class DataManagerMessagesAction implements Action {
    public final int operation;
    public final DataManagerMessages messages;
    /**
     * Chat jid for every code except 3, where it is the attachment slot.
     */
    public final String jid;
    /**
     * Description, name, original uri, local path, or participant contact jid, for codes 0 to 3
     * and then the default.
     */
    public final String value;

    public DataManagerMessagesAction(DataManagerMessages dataManagerMessages, String jid, String value, int operation) {
        this.operation = operation;
        this.messages = dataManagerMessages;
        this.jid = jid;
        this.value = value;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        String str = this.value;
        String str2 = this.jid;
        DataManagerMessages dataManagerMessages = this.messages;
        switch (this.operation) {
            case 0:
                BatchOperation batchOperationCreateBatchOperation = dataManagerMessages.createBatchOperation();
                long chatIdByJid = dataManagerMessages.getChatIdByJid(str2);
                // A chat id of -1 means the jid has no row, so the builder inserts one carrying
                // the jid; otherwise it updates that row by _id. Example: an unknown jid with code
                // 0 yields one insert holding the jid plus the description.
                ContentProviderOperation.Builder builder = chatIdByJid == ((long) (-1)) ? ContentProviderOperation.newInsert(SoftphoneContract.Chats.contentUri).withValue("jid", str2) : ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri).withSelection("_id=?", DbUtils.selectionArgs(chatIdByJid));
                builder.withValue("description", str);
                batchOperationCreateBatchOperation.add(builder.build());
                batchOperationCreateBatchOperation.execute();
                break;
            case 1:
                BatchOperation batchOperationCreateBatchOperation2 = dataManagerMessages.createBatchOperation();
                long chatIdByJid2 = dataManagerMessages.getChatIdByJid(str2);
                ContentProviderOperation.Builder builder2 = chatIdByJid2 == ((long) (-1)) ? ContentProviderOperation.newInsert(SoftphoneContract.Chats.contentUri).withValue("jid", str2) : ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri).withSelection("_id=?", DbUtils.selectionArgs(chatIdByJid2));
                builder2.withValue("name", str);
                batchOperationCreateBatchOperation2.add(builder2.build());
                batchOperationCreateBatchOperation2.execute();
                break;
            case 2:
                dataManagerMessages.getClass();
                // Removes only rows matching both the chat jid and the original uri; the
                // deleted-row count is not checked.
                dataManagerMessages.contentResolver.delete(SoftphoneContract.OutgoingAttachments.contentUri, "chat_jid = ? AND original_uri = ?", new String[]{str2, str});
                break;
            case 3:
                dataManagerMessages.getClass();
                ContentValues contentValues = new ContentValues();
                contentValues.put("attachment_slot", str2);
                contentValues.put("local_path", str);
                // Inserts a new row on every call; nothing here looks for an existing row with the
                // same slot.
                dataManagerMessages.contentResolver.insert(SoftphoneContract.AttachmentsLocalStorage.contentUri, contentValues);
                break;
            default:
                BatchOperation batchOperationCreateBatchOperation3 = dataManagerMessages.createBatchOperation();
                long chatIdByJid3 = dataManagerMessages.getChatIdByJid(str2);
                // With no chat for the jid, nothing is queued and the batch is never executed.
                if (chatIdByJid3 != ((long) (-1))) {
                    ContentProviderOperation.Builder builderWithSelection = ContentProviderOperation.newUpdate(SoftphoneContract.ChatParticipants.contentUri).withSelection("chat_id=? AND contact_jid=?", DbUtils.selectionArgs(chatIdByJid3, str));
                    builderWithSelection.withValue("affiliation", -1);
                    batchOperationCreateBatchOperation3.add(builderWithSelection.build());
                    batchOperationCreateBatchOperation3.execute();
                    break;
                }
                break;
        }
    }
}

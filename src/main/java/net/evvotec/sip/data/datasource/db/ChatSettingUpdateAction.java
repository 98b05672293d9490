/*
 * Writes one boolean chat setting for a chat found by its JID into the chat settings table, using
 * a batch operation that DataManagerMessages creates. Type 0 updates the MUTE setting and any
 * other type updates MARKED_UNREAD. Both branches look up the chat id first, then store the value
 * and the synced flag in the same row.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;

import io.reactivex.functions.Action;

import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

public final class ChatSettingUpdateAction implements Action {
    public final int type;
    public final DataManagerMessages dataManagerMessages;
    public final String chatJid;
    public final boolean value;
    public final boolean synced;

    public ChatSettingUpdateAction(DataManagerMessages dataManagerMessages, String chatJid, boolean value, boolean synced, int type) {
        this.type = type;
        this.dataManagerMessages = dataManagerMessages;
        this.chatJid = chatJid;
        this.value = value;
        this.synced = synced;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        int i = this.type;
        // The booleans are stored as integers: value=true with synced=false writes value=1 and
        // is_synced=0.
        int storedValue = this.value ? 1 : 0;
        int storedSynced = this.synced ? 1 : 0;
        String jid = this.chatJid;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (i) {
            case 0:
                long j = dataManagerMessages.getChatIdByJid(jid);
                // When the lookup returns -1, nothing is written and the action still completes
                // without an error.
                if (j != -1) {
                    BatchOperation createBatchOperation = dataManagerMessages.createBatchOperation();
                    // The selection matches only the row for this chat and the MUTE setting id.
                    // Because this is an update operation, a missing row is not created, and the
                    // batch simply changes nothing.
                    createBatchOperation.add(ContentProviderOperation.newUpdate(SoftphoneContract.ChatSettings.contentUri).withSelection("chat_id=? AND setting_id=?", DbUtils.selectionArgs(Long.valueOf(j), DataManagerMessages.MUTE)).withValue("value", Integer.valueOf(storedValue)).withValue("is_synced", Integer.valueOf(storedSynced)).build());
                    createBatchOperation.execute();
                    return;
                }
                return;
            default:
                // This is the same flow as type 0, but the selection targets the MARKED_UNREAD
                // setting row instead of MUTE.
                long j2 = dataManagerMessages.getChatIdByJid(jid);
                if (j2 != -1) {
                    BatchOperation createBatchOperation2 = dataManagerMessages.createBatchOperation();
                    createBatchOperation2.add(ContentProviderOperation.newUpdate(SoftphoneContract.ChatSettings.contentUri).withSelection("chat_id=? AND setting_id=?", DbUtils.selectionArgs(Long.valueOf(j2), DataManagerMessages.MARKED_UNREAD)).withValue("value", Integer.valueOf(storedValue)).withValue("is_synced", Integer.valueOf(storedSynced)).build());
                    createBatchOperation2.execute();
                    return;
                }
                return;
        }
    }
}

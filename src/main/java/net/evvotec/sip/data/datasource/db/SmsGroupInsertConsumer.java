package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;

import java.util.function.Consumer;

import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;

/**
 * Queues one insert linking the group id to each supplied jid. Cases 0 and 1 write group chats,
 * while case 2 and the default write group members.
 */
public final class SmsGroupInsertConsumer implements Consumer {
    public final int variant;
    public final BatchOperation batchOperation;
    public final String groupId;

    public SmsGroupInsertConsumer(int variant, String groupId, BatchOperation batchOperation) {
        this.variant = variant;
        this.batchOperation = batchOperation;
        this.groupId = groupId;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        BatchOperation batchOperation = this.batchOperation;
        String str = this.groupId;
        switch (this.variant) {
            case 0:
                String str2 = (String) value;
                // The group id and jid are bound as column values, not selection text, so neither
                // needs escaping.
                batchOperation.add(ContentProviderOperation.newInsert(SoftphoneContract.CompanySmsGroupChats.CONTENT_URI).withValue("group_id", str).withValue("chat_jid", str2).build());
                batchOperation.flush();
                return;
            case 1:
                String str3 = (String) value;
                batchOperation.add(ContentProviderOperation.newInsert(SoftphoneContract.CompanySmsGroupChats.CONTENT_URI).withValue("group_id", str).withValue("chat_jid", str3).build());
                batchOperation.flush();
                return;
            case 2:
                String str4 = (String) value;
                batchOperation.add(ContentProviderOperation.newInsert(SoftphoneContract.CompanySmsGroupMembers.CONTENT_URI).withValue("group_jid", str).withValue("member_jid", str4).build());
                // Unlike the other cases, this insert is left queued for the caller to flush.
                return;
            default:
                String str5 = (String) value;
                batchOperation.add(ContentProviderOperation.newInsert(SoftphoneContract.CompanySmsGroupMembers.CONTENT_URI).withValue("group_jid", str).withValue("member_jid", str5).build());
                batchOperation.flush();
                return;
        }
    }
}

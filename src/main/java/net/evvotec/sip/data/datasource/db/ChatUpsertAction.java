/*
 * Rx Action that inserts or updates the chat row for a jid in one batch operation. When
 * getChatIdByJid returns -1 a new row is inserted with the jid and the ordinal of its ChatSubType;
 * otherwise the existing row is updated by _id. Both paths then set name and description and, when
 * given, the joined flag.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;

import io.reactivex.functions.Action;

import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

public final /* synthetic */ class ChatUpsertAction implements Action {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ DataManagerMessages f$1;
    public final /* synthetic */ ChatSubType f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ Boolean f$4;
    public final /* synthetic */ String f$5;

    public /* synthetic */ ChatUpsertAction(DataManagerMessages dataManagerMessages, String str, ChatSubType chatSubType, String str2, String str3, Boolean bool) {
        this.f$0 = str;
        this.f$1 = dataManagerMessages;
        this.f$2 = chatSubType;
        this.f$3 = str2;
        this.f$5 = str3;
        this.f$4 = bool;
    }

    @Override
    public final void run() {
        DataManagerMessages this$0 = this.f$1;
        String jid = this.f$0;
        ChatSubType chatSubType = this.f$2;
        String name = this.f$3;
        Boolean bool = this.f$4;
        String str = this.f$5;
        BatchOperation batch = this$0.createBatchOperation();
        long chatIdByJid = this$0.getChatIdByJid(jid);
        // Jid and sub type are written only on insert, so an update leaves the stored values as
        // they are.
        ContentProviderOperation.Builder withValue = chatIdByJid == -1 ? ContentProviderOperation.newInsert(SoftphoneContract.Chats.contentUri).withValue("jid", jid).withValue("chat_sub_type", Integer.valueOf(chatSubType.ordinal())) : ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri).withSelection("_id=?", DbUtils.idSelectionArgs(chatIdByJid));
        withValue.withValue("name", name);
        withValue.withValue("description", str);
        // A null Boolean leaves is_joined untouched, while true writes 1 and false writes 0.
        if (bool != null) {
            withValue.withValue("is_joined", Integer.valueOf(bool.booleanValue() ? 1 : 0));
        }
        batch.add(withValue.build());
        batch.flush();
    }
}

/*
 * Kotlin Function1 that runs one query or batch keyed by a collection of ids from
 * DataManagerMessages, selected by switchingField. Case 0 deletes matching company SMS group rows
 * and their group chat rows in one batch and returns Unit. Case 1 reads message rows from the
 * chats-with-sender uri and maps them to message entries for the current user's jid. Case 2 and
 * the default case load messages through getMessages, by server message id oldest first and by
 * local _id newest first.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import am.webrtc.ComposeInvokeHelpers;
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sip.utils.extensions.DbExtensions;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.db.DbUtils;

public final /* synthetic */ class MessageLookupFunction implements Function1 {
    public final /* synthetic */ DataManagerMessages f$0;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ MessageLookupFunction(DataManagerMessages dataManagerMessages, int i) {
        this.switchingField = i;
        this.f$0 = dataManagerMessages;
    }

    @Override
    public final Object invoke(Object obj) {
        DataManagerMessages dataManagerMessages = this.f$0;
        switch (this.switchingField) {
            case 0:
                Collection<String> messageIds = (Collection) obj;
                BatchOperation batch = dataManagerMessages.createBatchOperation();
                // Both deletes share the same ids and args: the group table matches on id and the
                // group chats table on group_id. One flush then sends both.
                batch.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroup.contentUri)
                        .withSelection(ComposeInvokeHelpers.appendAndBuild(new StringBuilder("id IN ("), DbExtensions.getPlaceholderBuilder().invoke(messageIds.size()), ")"), DbUtils.toSelectionArgs(messageIds))
                        .build());
                batch.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroupChats.contentUri)
                        .withSelection(ComposeInvokeHelpers.appendAndBuild(new StringBuilder("group_id IN ("), DbExtensions.getPlaceholderBuilder().invoke(messageIds.size()), ")"), DbUtils.toSelectionArgs(messageIds))
                        .build());
                batch.flush();
                return Unit.INSTANCE;
            case 1:
                Collection<String> messageIds2 = (Collection) obj;
                StringBuilder builder = new StringBuilder("a");
                // The column is prefixed with "a" and TextUtil.SEPARATOR; cases 2 and 3 build the
                // same prefix for their columns.
                String selection = ComposeInvokeHelpers.appendAndBuild(builder.append(TextUtil.SEPARATOR).append("_id IN ("),
                        DbExtensions.getPlaceholderBuilder().invoke(messageIds2.size()), ")");
                String[] selectionArgs = DbUtils.toSelectionArgs(messageIds2);
                String[] projection = {"server_message_id", "uid", "msg_date", "body", "sub_type", "msg_update_state", "version", "is_mentioned", "contact_jid", "jid", "chat_sub_type"};
                // try-with-resources closes the cursor after toMessageEntries has read it, even
                // when mapping throws; rows arrive newest first by msg_date.
                try (Cursor query = dataManagerMessages.contentResolver.query(SoftphoneContract.Messages.CHATS_WITH_SENDER_URI, projection, selection, selectionArgs, "msg_date DESC")) {
                    return DbChatEntriesCursorMapper.toMessageEntries(query, dataManagerMessages.globalStorage.getUserJid());
                }
            case 2:
                Collection<String> messageIds3 = (Collection) obj;
                StringBuilder builder2 = new StringBuilder("a");
                // Both remaining cases pass 0 as the first getMessages argument and differ only in
                // column, sort order and id type.
                return dataManagerMessages.getMessages(0,
                        ComposeInvokeHelpers.appendAndBuild(builder2.append(TextUtil.SEPARATOR).append("server_message_id IN ("),
                        DbExtensions.getPlaceholderBuilder().invoke(messageIds3.size()), ")"), "msg_date ASC",
                        DbUtils.toSelectionArgs(messageIds3));
            default:
                // This case expects Long ids, which go through toSelectionArgs just like the
                // String ids above.
                Collection<Long> messageIds4 = (Collection) obj;
                StringBuilder builder3 = new StringBuilder("a");
                return dataManagerMessages.getMessages(0,
                        ComposeInvokeHelpers.appendAndBuild(builder3.append(TextUtil.SEPARATOR).append("_id IN ("),
                        DbExtensions.getPlaceholderBuilder().invoke(messageIds4.size()), ")"), "msg_date DESC",
                        DbUtils.toSelectionArgs(messageIds4));
        }
    }
}

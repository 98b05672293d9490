package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.utils.extensions.DbExtensions;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

/**
 * Queues a delete of the given ids within one group. Case 0 targets group chats and does not
 * flush; case 1 and the default are identical, target group members and flush.
 */
public final class SmsGroupRemovalFunction implements Function1 {
    public final int variant;
    public final String groupId;
    public final BatchOperation batchOperation;

    public SmsGroupRemovalFunction(int variant, String groupId, BatchOperation batchOperation) {
        this.variant = variant;
        this.groupId = groupId;
        this.batchOperation = batchOperation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BatchOperation batchOperation = this.batchOperation;
        String str = this.groupId;
        switch (this.variant) {
            case 0:
                Collection ids = (Collection) obj;
                String str2 = DbExtensions.getPlaceholderGenerator().invoke(Integer.valueOf(ids.size()));
                // Copying leaves the caller's collection untouched when the group id is prepended.
                ArrayList args = new ArrayList(ids);
                // The group id goes first because group_id=? comes before the IN list; for group g
                // and ids [a, b] the args are [g, a, b].
                args.add(0, str);
                // With no flush here, this delete stays queued with whatever else is in the batch.
                batchOperation.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroupChats.contentUri).withSelection(am.webrtc.StringOutlines.concat("group_id=? AND chat_jid IN (", str2, ")"), DbUtils.toArgs(args)).build());
                return unit;
            case 1:
                Collection ids2 = (Collection) obj;
                String str3 = DbExtensions.getPlaceholderGenerator().invoke(Integer.valueOf(ids2.size()));
                ArrayList args2 = new ArrayList(ids2);
                args2.add(0, str);
                batchOperation.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroupMembers.contentUri).withSelection(am.webrtc.StringOutlines.concat("group_jid=? AND member_jid IN (", str3, ")"), DbUtils.toArgs(args2)).build());
                batchOperation.flush();
                return unit;
            default:
                Collection ids3 = (Collection) obj;
                String str4 = DbExtensions.getPlaceholderGenerator().invoke(Integer.valueOf(ids3.size()));
                ArrayList args3 = new ArrayList(ids3);
                args3.add(0, str);
                batchOperation.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroupMembers.contentUri).withSelection(am.webrtc.StringOutlines.concat("group_jid=? AND member_jid IN (", str4, ")"), DbUtils.toArgs(args3)).build());
                batchOperation.flush();
                return unit;
        }
    }
}

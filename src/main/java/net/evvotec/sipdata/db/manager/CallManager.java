/*
 * Writes call-log rows into the Calls content table through a batch of content-provider
 * operations, or clears the table directly. updateCalls queues delete and insert operations
 * through deleteCall and addCall. It flushes the batch whenever its limit is reached and once more
 * at the end. A full sync wipes every row first, while an incremental sync deletes any row with
 * the same call ID before inserting each log.
 */
package net.evvotec.sipdata.db.manager;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.models.CallLog;

/**
 * Call Manager.
 */
public class CallManager {

    /**
     * Method that updates list of call logs.
     */
    public static void updateCalls(Context context, CallLog[] callLogs, boolean new_sync) {
        // An empty array queues nothing, so existing rows stay in place even when new_sync is
        // true.
        if (callLogs.length == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();

        // All queued operations go through this one BatchOperation, which is built for the given
        // authority.
        BatchOperation batchOperation = new BatchOperation(context, resolver, "net.intermedia.mobile_callscape.db");

        if (new_sync) {
            // A null id makes deleteCall queue a delete with no selection, which removes every
            // call row before any insert is queued.
            CallManager.deleteCall(batchOperation, null);
        }

        for (CallLog callLog : callLogs) {
            if (!new_sync) {
                // Deleting by call_id first keeps one row per call ID when an incremental sync
                // delivers a call that is already stored.
                CallManager.deleteCall(batchOperation, callLog.mCallId);
            }
            CallManager.addCall(batchOperation, callLog);
            // The limit is checked only after a delete and its insert are both queued, so a flush
            // never falls between them.
            batchOperation.executeIfLimitReached();
        }
        // Executes whatever is still queued after the last limit check.
        batchOperation.execute();
    }

    public static void clearCalls(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Unlike updateCalls, this deletes at once through the resolver rather than through a
        // batch, and with no selection it removes all rows.
        resolver.delete(SoftphoneContract.Calls.contentUri, null, null);
    }

    public static void addCall(BatchOperation batchOperation, CallLog callLog) {
        ContentValues values = new ContentValues();
        // These column names must match the Calls table; deleteCall selects on the same call_id
        // column.
        values.put("call_id", callLog.mCallId);
        values.put("time", callLog.mDate);
        values.put("duration", callLog.mDuration);
        values.put("type", callLog.mCallType);
        values.put("contact_id", callLog.mContactId);
        values.put("phone", callLog.mPhoneNumber);
        values.put("contact_name", callLog.mContactName);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(SoftphoneContract.Calls.contentUri);
        builder.withValues(values);

        batchOperation.add(builder.build());
    }

    public static void deleteCall(BatchOperation batchOperation, String id) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(SoftphoneContract.Calls.contentUri);
        if (id != null) {
            // Without an id no selection is set, so the delete matches every row in Calls.
            builder.withSelection("call_id" + "=?", new String[]{id});
        }
        batchOperation.add(builder.build());
    }

}

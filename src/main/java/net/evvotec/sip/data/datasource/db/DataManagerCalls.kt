/*
 * Keeps the user's ContentResolver and queues deletes of call rows into a BatchOperation.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import net.evvotec.sip.data.model.calls.CallEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.platform.BatchOperation

@UserScope
public class DataManagerCalls(
    context: Context
) {
    public val contentResolver: ContentResolver

    init {
        this.contentResolver = context.getContentResolver()
    }

    public companion object {
        public fun deleteCall(operation: BatchOperation, callId: String?) {
            val builder = ContentProviderOperation.newDelete(
                SoftphoneContract.Calls.contentUri
            )
            // Without a callId no selection is added, so the delete carries only the Calls content
            // URI.
            if (callId != null) {
                builder.withSelection("call_id=?", arrayOf(callId))
            }
            operation.add(builder.build())
        }
    }

    /**
     * As a data class holding an Array, its equality and hashCode compare calls by array identity,
     * not contents.
     */
    public data class CallsEvaluator(
        public val hasToUpdate: Boolean,
        public val hasToDelete: Boolean,
        public val calls: Array<CallEntity>
    )
}

package net.evvotec.sip.sync

import android.accounts.Account
import android.content.ContentResolver
import android.os.Bundle

/** Asks Android to run the account's sync adapter (SyncAdapter) now. */
object SyncManager {

    /** SyncAdapter reads isForceSync back as "sync_requested_by_user". */
    @JvmStatic
    fun requestSync(account: Account, isForceSync: Boolean) {
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        extras.putBoolean("sync_requested_by_user", isForceSync)
        ContentResolver.requestSync(account, "net.intermedia.mobile_callscape.db", extras)
    }
}

package net.evvotec.sip.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Hands Android the sync adapter of the app's account for net.intermedia.mobile_callscape.db.
 * One adapter serves the whole process.
 */
class SyncService : Service() {

    override fun onCreate() {
        super.onCreate()
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder = syncAdapter!!.syncAdapterBinder

    private companion object {
        val lock = Any()
        var syncAdapter: SyncAdapter? = null
    }
}

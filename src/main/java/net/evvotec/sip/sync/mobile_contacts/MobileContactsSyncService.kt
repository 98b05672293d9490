/*
 * Hosts a single MobileContactsSyncAdapter and returns its binder to the sync framework. The
 * adapter is created under syncLock by whichever of onCreate or onBind runs first. Because
 * creation is guarded, both callbacks share the same instance, and the application context is used
 * for it.
 */
package net.evvotec.sip.sync.mobile_contacts

import android.app.Service
import android.content.Intent
import android.os.IBinder
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class MobileContactsSyncService : Service() {

    private var syncAdapter: MobileContactsSyncAdapter? = null

    private val syncLock = Any()

    private val logger by lazyLogger(
        this,
        AppSoftwareLevel.Service,
        AppFeature.User.Contacts.Mobile.Sync
    )

    override fun onBind(intent: Intent): IBinder {
        logger.setAppTag("[MobileContactsSyncService.onBind]")
        synchronized(syncLock) {
            if (syncAdapter == null) {
                syncAdapter = MobileContactsSyncAdapter(applicationContext)
            }
            // The !! cannot fail here, because the adapter was assigned inside the same lock just
            // above.
            return syncAdapter!!.syncAdapterBinder
        }
    }

    override fun onCreate() {
        logger.setAppTag("[MobileContactsSyncService.onCreate]")
        synchronized(syncLock) {
            if (syncAdapter == null) {
                syncAdapter = MobileContactsSyncAdapter(applicationContext)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.setAppTag("[MobileContactsSyncService.onDestroy]")
    }
}

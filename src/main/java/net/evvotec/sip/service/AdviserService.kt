package net.evvotec.sip.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import net.evvotec.sip.CallScapeApp

/**
 * The adviser, started at boot. This version keeps no adviser rules (SoftphoneDb drops its
 * "adviser_rules" and "adviser_log" tables), so it has none to run and stops once started.
 */
class AdviserService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        @JvmStatic
        fun start() {
            val context = CallScapeApp.getContext()
            context.startService(Intent(context, AdviserService::class.java))
        }
    }
}

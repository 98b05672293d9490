package net.evvotec.sip.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Takes the adviser's "geofence_update" broadcasts. This version keeps no adviser rules and so
 * no geofences (see AdviserService): the work has nothing to update.
 */
class GeofenceTransitionsIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
    }

    companion object {
        private const val JOB_ID = 1001

        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            enqueueWork(context, GeofenceTransitionsIntentService::class.java, JOB_ID, intent)
        }
    }
}

/*
 * Routes incoming broadcasts: boot completion starts AdviserService, and the "geofence_update"
 * action passes the intent on to GeofenceTransitionsIntentService's work queue. Every other
 * action, or a null one, is only logged. The logger is created on first use and kept on the
 * receiver instance.
 */
package net.evvotec.sip.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.evvotec.sip.service.AdviserService;
import net.evvotec.sip.service.GeofenceTransitionsIntentService;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

public class AdviserBroadcastReceiver extends BroadcastReceiver {
    private Logger logger;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        // The logger is created only when a context is present; if it is still null, the log line
        // is skipped and dispatch still runs.
        if (this.logger == null && context != null) {
            this.logger = LoggerFactory.INSTANCE.getOrCreateLogger(context, AppSoftwareLevel.Broadcast.INSTANCE, AppFeature.Common.INSTANCE);
        }
        Logger currentLogger = this.logger;
        if (currentLogger != null) {
            currentLogger.info("Received " + action, null);
        }
        if (action != null) {
            int actionIndex = -1;
            int hashCode = action.hashCode();
            // The hash check picks a candidate action and equals confirms it. A different string
            // with a colliding hash leaves actionIndex at -1, so nothing runs.
            if (hashCode != 798292259) {
                if (hashCode == 921107048 && action.equals("geofence_update")) {
                    actionIndex = 1;
                }
            } else if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                actionIndex = 0;
            }
            if (actionIndex == 0) {
                AdviserService.start();
            } else if (actionIndex == 1) {
                GeofenceTransitionsIntentService.enqueueWork(context, intent);
            }
        }
    }
}

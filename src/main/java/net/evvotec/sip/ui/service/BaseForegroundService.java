/*
 * Base for services that defers stop requests arriving before onCreate, and creates the info
 * notification channel on startup. While serviceCreated is false, requestStop records a flag and
 * stopService stores the intent. onCreate then sets serviceCreated and replays the stop, and a
 * pending intent wins over the flag. All three entry points synchronize on the instance, so a stop
 * cannot slip in between the check and the update.
 */
package net.evvotec.sip.ui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import net.intermedia.mobile_callscape.R;

public abstract class BaseForegroundService extends Service {
    private Intent pendingStopIntent;
    private boolean serviceCreated;
    private boolean stopRequested;

    /**
     * Runs only on API 26 or later, where channels exist. It creates the channel with minimum
     * importance, no vibration, no sound and no badge, and only when no channel with id info
     * exists, so repeated starts do not recreate it.
     */
    private void ensureInfoChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null && notificationManager.getNotificationChannel("info") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("info", getString(R.string.notification_channel_info_title), 1);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(-16711936);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public synchronized void requestStop() {
        if (!this.serviceCreated) {
            this.stopRequested = true;
        } else {
            stopSelf();
        }
    }

    @Override
    public synchronized void onCreate() {
        ensureInfoChannel();
        super.onCreate();
        this.serviceCreated = true;
        if (this.pendingStopIntent != null) {
            stopService(this.pendingStopIntent);
        } else if (this.stopRequested) {
            stopSelf();
        }
    }

    @Override
    public synchronized boolean stopService(Intent intent) {
        if (!this.serviceCreated) {
            this.pendingStopIntent = intent;
            return false;
        }
        return super.stopService(intent);
    }
}

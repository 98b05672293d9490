/*
 * Holds the context, the analytics helper and a logger built for the service level and the calls
 * feature; the wakeLock field starts null.
 */
package net.evvotec.sip.service;

import android.content.Context;
import android.os.PowerManager;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

public class WakeLockManager {
    public final WakeLockAnalyticsHelper analyticsHelper;
    public final Context context;
    public final Logger logger;
    public PowerManager.WakeLock wakeLock;

    public WakeLockManager(Context context2, WakeLockAnalyticsHelper wakeLockAnalyticsHelper) {
        this.context = context2;
        this.analyticsHelper = wakeLockAnalyticsHelper;
        // The logger comes from LoggerFactory with the given context and is stored in a final
        // field, so it stays fixed for this manager's lifetime.
        this.logger = LoggerFactory.INSTANCE.getOrCreateLogger(context2, AppSoftwareLevel.Service.INSTANCE, AppFeature.User.Calls.INSTANCE);
    }
}

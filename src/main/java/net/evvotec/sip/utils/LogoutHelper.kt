/*
 * Logs the user out by clearing stored session, configuration, analytics and agent state, then
 * sends a still-live activity to LoginActivity. handleSessionCheckFailed gets the activity from
 * its caller. logout(reason) uses the weak reference that setActivity stores and clearActivity
 * drops.
 */
package net.evvotec.sip.utils

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs
import net.evvotec.sip.data.datasource.storages.preferences.ILoginPrefs
import net.evvotec.sip.data.datasource.storages.preferences.ITeleAgentPrefs
import net.evvotec.sip.domain.analytics.LogoutAnalyticsHelper
import net.evvotec.sip.domain.model.logout.LogoutReason
import net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository
import net.evvotec.sip.domain.repository.pendo.IPendoRepository
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.supportLogger

class LogoutHelper(
    private val globalStorage: IGlobalStorage,
    private val clientInstanceStorage: IClientInstanceStorage,
    private val loginPrefs: ILoginPrefs,
    private val crashlyticsRepository: ICrashlyticsRepository,
    private val pendoRepository: IPendoRepository,
    private val analytics: IAnalytics,
    private val logoutAnalyticsHelper: LogoutAnalyticsHelper,
    private val messagingServiceManager: IMessagingDispatcherManager,
    private val teleAgentPrefs: ITeleAgentPrefs,
    private val contactCenterPrefs: IContactCenterPrefs,
) : ILogoutHelper {

    private val logger: ILogger by supportLogger(AppSoftwareLevel.Utils, AppFeature.Common)
    /**
     * The reference is weak so a held screen can still be garbage collected. Once it is, get()
     * returns null and logout only clears state.
     */
    private var activityRef: WeakReference<Activity>? = null

    override fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun handleSessionCheckFailed(activity: Activity) {
        performLogout(activity, LogoutReason.SessionCheckFailed)
    }

    override fun clearActivity() {
        activityRef = null
    }

    override fun logout(reason: LogoutReason) {
        performLogout(activityRef?.get(), reason)
    }

    private fun performLogout(activity: Activity?, reason: LogoutReason) {
        CallScapeApp.requestLogout(true)
        // Logging and clearing only when logged in keeps a repeated logout from sending a second
        // logout event.
        if (loginPrefs.isLoggedIn()) {
            logoutAnalyticsHelper.logLogout(reason)
            loginPrefs.clearLoggedIn()
        }
        // Records at fatal level whether an activity was available for navigation.
        logger.fatal("[activity is ${if (activity != null) "not " else ""}null]", null)
        // Calls inside apply that are not storage members, such as endSession and clearUser, run
        // on this helper's own fields.
        globalStorage.apply {
            clearContacts()
            resetConfiguration()
            refreshConfiguration()
            setShowNotifications(false)
            resetSyncStatus()
            pendoRepository.endSession()
            analytics.clearUser()
            crashlyticsRepository.enableCrashReporting()
            // The cache-clearing sources are subscribed without waiting, so they may still be
            // running when this method returns.
            RxExtensions.subscribeAndForget(clearFeaturesCache())
            RxExtensions.subscribeAndForget(clearLicenseCache())
            reset()
            resetNotificationSettings()
        }
        clientInstanceStorage.clearClientInstance()
        teleAgentPrefs.clearTeleAgent()
        contactCenterPrefs.clearContactCenterState()
        // Without a live, unfinished activity, messaging is not force-stopped and no navigation
        // happens. The stored state above is cleared either way.
        if (activity != null && !activity.isFinishing) {
            messagingServiceManager.forceStop()
            globalStorage.setCacheEnabled(false)
            val intent = Intent(activity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
            // finishAffinity finishes this activity and those below it with the same affinity, so
            // Back from the login screen does not return to the signed-in screens.
            ActivityCompat.finishAffinity(activity)
            activity.finish()
        }
    }
}

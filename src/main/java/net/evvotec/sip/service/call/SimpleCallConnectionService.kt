/*
 * Runs as a plain Android Service counterpart of NativeCallConnectionService, with no telecom
 * connection callbacks. It uses the same session-gated injection: the lateinit fields are set only
 * when a calls component can be created, and every method checks that first. onCreate registers
 * the interactor with the actions proxy, and onDestroy unregisters it. onStartCommand passes
 * intents to the interactor directly rather than through runOnUi. Notifications from the
 * interactor reach the foreground delegate through showNotification and
 * showForegroundNotification.
 */
package net.evvotec.sip.service.call

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import javax.inject.Inject
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsModule
import net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor
import net.evvotec.sip.domain.model.service.ForegroundServiceNotification
import net.evvotec.sip.service.ForegroundServiceDelegate
import net.evvotec.sip.service.ServiceRole
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLoggerFor

class SimpleCallConnectionService : Service(),
    ICallConnectionInteractor.Callback {
    private val userSessionManager: UserSessionManager by lazy { CallScapeApp.getUserSessionManager() }
    /**
     * Null when no session exists on first access. It stays null for this instance and blocks
     * every interactor call below.
     */
    private val callsComponent: CallsComponent? by lazy {
        if (userSessionManager.checkSession()) {
            userSessionManager.getUserComponent()?.createCallsComponent(CallsModule())
        } else {
            null
        }
    }
    /**
     * Kept as the Lazy itself rather than as a delegated property, so readers, including
     * SimpleShowDefaultNotification, go through .value.
     */
    val loggerLazy = createLoggerFor(this, this, AppSoftwareLevel.Service, AppFeature.User.Calls)
    @Inject
    lateinit var actionsProxy: ICallsConnectionActionsProxy
    @Inject
    lateinit var interactor: ICallConnectionInteractor
    private val foregroundServiceDelegate =
        ForegroundServiceDelegate(this, SimpleShowDefaultNotification(this))

    override fun onBind(intent: Intent?): IBinder {
        // Returns a new Binder with no methods on each bind, so binding gives the client no
        // interface to call.
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        // Scheduled before the session check, so it is queued even when the service is about to
        // stop.
        foregroundServiceDelegate.schedule { foregroundServiceDelegate.ensureForeground() }
        callsComponent?.injectSimpleCallConnectionService(this)
        if (callsComponent != null) {
            interactor.setCallback(this)
            actionsProxy.addConnection(interactor)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        foregroundServiceDelegate.schedule { foregroundServiceDelegate.ensureForeground() }
        if (callsComponent != null) {
            // Called directly on the thread that runs onStartCommand, with no runOnUi posting.
            interactor.handleIntent(intent)
        } else {
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (callsComponent != null) {
            actionsProxy.removeConnection(interactor)
            interactor.onDestroy()
        }
        // Clears every pending callback on the delegate's handler, so no scheduled
        // ensureForeground call runs after destruction.
        foregroundServiceDelegate.handler.removeCallbacksAndMessages(null)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (callsComponent != null) {
            // Tears down only the interactor. The proxy registration is removed only in onDestroy.
            interactor.onDestroy()
        }
    }

    override fun showNotification(notification: ForegroundServiceNotification) {
        loggerLazy.value.trace("SimpleCallConnectionService has notification:$notification",
            AppFeature.User.Calls)
        // Id 2 maps to ActiveCall. Every other id, including the fallback id 9, maps to
        // RingingCall.
        val role = when (notification?.id) {
            2 -> ServiceRole.ActiveCall
            else -> ServiceRole.RingingCall
        }
        notification?.let { showForegroundNotification(it.id, it.notification, role) }
    }

    @SuppressLint("InlinedApi", "MissingPermission")
    fun showForegroundNotification(
        id: Int,
        notification: Notification,
        role: ServiceRole
    ) {
        // The exception class exists only from API 31 (S). On those versions a refused foreground
        // start is logged and the service stops itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                foregroundServiceDelegate.showNotification(id, notification, role)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                loggerLazy.value.error(e)
                stopSelf()
            }
        } else {
            foregroundServiceDelegate.showNotification(id, notification, role)
        }
    }
}

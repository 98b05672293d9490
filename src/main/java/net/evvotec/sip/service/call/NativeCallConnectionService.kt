/*
 * Acts as the Android telecom ConnectionService and passes connection creation, intents and
 * teardown to an injected interactor, but only while a user session exists. onCreate schedules
 * foreground promotion, injects the dependencies from a per-session calls component, sets this
 * service as the interactor's callback and registers the interactor with the actions proxy.
 * onStartCommand hands intents to the interactor, and onDestroy undoes the registration. The
 * interactor reports notifications back through showNotification, and they reach the foreground
 * delegate through showForegroundNotification.
 */
package net.evvotec.sip.service.call

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.content.Intent
import android.os.Build
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import javax.inject.Inject
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsModule
import net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor
import net.evvotec.sip.domain.model.service.ForegroundServiceNotification
import net.evvotec.sip.service.ForegroundServiceDelegate
import net.evvotec.sip.service.ServiceRole
import net.evvotec.sip.utils.ui.runOnUi
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLoggerFor

class NativeCallConnectionService : ConnectionService(),
    ICallConnectionInteractor.Callback{
    private val userSessionManager: UserSessionManager by lazy { CallScapeApp.getUserSessionManager() }
    /**
     * Evaluated once, on first access. It is null when no session is active at that moment and
     * stays null for this instance even if a session starts later. Every method checks it before
     * touching the lateinit fields, because they are injected only when it is non-null.
     */
    private val callsComponent: CallsComponent? by lazy {
        if (userSessionManager.checkSession()) {
            userSessionManager.getUserComponent()?.createCallsComponent(CallsModule())
        } else {
            null
        }
    }
    val logger: ILogger by createLoggerFor(this, this, AppSoftwareLevel.Service, AppFeature.User.Calls)
    @Inject
    lateinit var actionsProxy: ICallsConnectionActionsProxy
    @Inject
    lateinit var interactor: ICallConnectionInteractor
    /**
     * The delegate gets a NativeShowDefaultNotification bound to this service, which is a fallback
     * that creates the channel and shows notification id 9.
     */
    private val foregroundServiceDelegate = ForegroundServiceDelegate(this, NativeShowDefaultNotification(this))

    override fun onCreate() {
        super.onCreate()
        logger.trace("[NativeCallConnectionService.onCreate]")
        // Scheduled before the session check, so it is queued even when no session exists and the
        // service then stops.
        foregroundServiceDelegate.schedule { foregroundServiceDelegate.ensureForeground() }
        callsComponent?.injectNativeCallConnectionService(this)
        if (callsComponent != null) {
            interactor.setCallback(this)
            // Registration makes proxy broadcasts reach this interactor. onDestroy removes it
            // again, but onTaskRemoved does not.
            actionsProxy.addConnection(interactor)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.trace("[NativeCallConnectionService.onStartCommand]")
        foregroundServiceDelegate.schedule { foregroundServiceDelegate.ensureForeground() }
        if (callsComponent != null) {
            // Intent handling is posted through runOnUi, whereas SimpleCallConnectionService calls
            // handleIntent directly.
            runOnUi {
                interactor.handleIntent(intent)
            }
        } else {
           // Without a session there is no interactor to handle the intent, so the service stops
           // itself.
           stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.trace("[NativeCallConnectionService.onDestroy]")
        if (callsComponent != null) {
            actionsProxy.removeConnection(interactor)
            interactor.onDestroy()
        }
        // Passing null clears every pending callback and message on the delegate's handler,
        // including scheduled ensureForeground calls, so none of them runs after destruction.
        foregroundServiceDelegate.handler.removeCallbacksAndMessages(null)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        logger.trace("[NativeCallConnectionService.onTaskRemoved]")
        if (callsComponent != null) {
            // Tears down only the interactor. The proxy registration stays until onDestroy.
            interactor.onDestroy()
        }
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        logger.trace("[NativeCallConnectionService.onCreateOutgoingConnection]")
        // false marks the outgoing direction. The safe cast yields null if the interactor returns
        // something that is not a telecom Connection.
        val result = if (callsComponent != null) interactor.createConnection(false, request?.address, request?.extras) as? Connection else null
        logger.trace(logger.sanitize("for request $request [result = $result]"), AppFeature.User.Calls)
        // Instead of null, telecom receives a failed connection with a LOCAL disconnect cause when
        // there is no session or no usable result.
        return result ?: Connection.createFailedConnection(DisconnectCause(DisconnectCause.LOCAL))
    }

    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        logger.trace("[NativeCallConnectionService.onCreateOutgoingConnectionFailed] " + logger.sanitize(request.toString()), AppFeature.User.Calls)
        if (callsComponent != null) {
            // After telecom refuses the outgoing request, the same address and extras are still
            // handed to placeCall2.
            interactor.placeCall2(false, request?.address, request?.extras)
        }
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        logger.trace("[NativeCallConnectionService.onCreateIncomingConnection]")
        val result = if (callsComponent != null) interactor.createConnection(true, request?.address, request?.extras) as? Connection else null
        logger.trace(logger.sanitize("for request $request [result = $result]"), AppFeature.User.Calls)
        // Unlike the outgoing path, a missing result is returned as null rather than as a failed
        // connection.
        return result
    }

    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        logger.trace("[NativeCallConnectionService.onCreateIncomingConnectionFailed] " + logger.sanitize(request.toString()), AppFeature.User.Calls)
        if (callsComponent != null) {
            // true marks the incoming direction. Otherwise this mirrors the outgoing failure path.
            interactor.placeCall2(true, request?.address, request?.extras)
        }
    }

    override fun onConnectionServiceFocusGained() {
        super.onConnectionServiceFocusGained()
        logger.trace("[NativeCallConnectionService.onConnectionServiceFocusGained]")
    }

    override fun onConnectionServiceFocusLost() {
        super.onConnectionServiceFocusLost()
        logger.trace("[NativeCallConnectionService.onConnectionServiceFocusLost]")
    }

    override fun showNotification(notification: ForegroundServiceNotification) {
        logger.trace("[NativeCallConnectionService.onNotificationUpdated] has notification:$notification",
            AppFeature.User.Calls)
        // Id 2 selects the ActiveCall role. Any other id, including the fallback id 9, selects
        // RingingCall.
        val role = when(notification?.id) {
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
        // ForegroundServiceStartNotAllowedException exists only from API 31 (S), so the catch is
        // limited to those versions. There, a refused foreground start is logged and the service
        // stops itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                foregroundServiceDelegate.showNotification(id, notification, role)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                logger.error(e)
                stopSelf()
            }
        } else {
            foregroundServiceDelegate.showNotification(id, notification, role)
        }
    }
}

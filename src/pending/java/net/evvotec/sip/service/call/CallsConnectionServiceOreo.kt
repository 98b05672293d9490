/*
 * Works as the Android telecom ConnectionService for the app, turning the framework's incoming and
 * outgoing connection requests into calls on a CallInteractor. The interactor is injected from a
 * calls component built from the current user session; every hook checks hasCallsComponent and
 * does nothing, or fails, when there is no session. A start command puts the service in the
 * foreground once, then forwards each intent to the interactor. The interactor calls back through
 * updateForegroundNotification to replace or remove the foreground notification.
 */
package net.evvotec.sip.service.call

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.model.notifications.builder.NotificationBuilder
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsStateObserver
import net.evvotec.sip.domain.interactors.call.CallInteractor
import net.evvotec.sip.utils.ui.UiUtils
import net.evvotec.sipdata.utils.log.LazyLoggerProvider
import net.evvotec.sipdata.utils.log.LogTarget
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.output.listener.LogListener

@TargetApi(Build.VERSION_CODES.O)
class CallsConnectionServiceOreo : ConnectionService(), CallInteractor.Listener {
    private val logger: Logger by LazyLoggerProvider.create(
        this,
        this,
        LogTarget.TELECOM,
        LogListener.SIP_LOG
    )
    private val mUserSessionManager by lazy { (CallScapeApp.getAppComponent() as AppComponent).userSessionManager() }
    /**
     * Resolved once, on first access in onCreate, so the session state at creation decides the
     * outcome for the whole instance.
     */
    private val mCallsComponent: CallsComponent? by lazy {
        if (mUserSessionManager.hasUserSession()) {
            mUserSessionManager.getUserComponent().plus(CallsStateObserver())
        } else {
            null
        }
    }
    /**
     * Keeps startForeground with the default notification to the first start command that has a
     * session. Later intents reuse whatever notification the interactor has set.
     */
    private var foregroundStarted = false
    @Inject
    lateinit var mInteractor: CallInteractor
    private fun hasCallsComponent(): Boolean = mCallsComponent != null

    override fun onCreate() {
        super.onCreate()

        // Injection must come before attach, because mInteractor is lateinit and would throw if
        // read before it is set.
        if (hasCallsComponent()) {
            mCallsComponent?.inject(this)
        }
        if (hasCallsComponent()) {
            mInteractor.attach(this)
        }
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        // Returns null when there is no session, and also when the interactor's result is not a
        // Connection, because the safe cast yields null. Unlike the outgoing path, this null is
        // returned to the framework as is.
        val connection = if (hasCallsComponent())
            mInteractor.createConnection(
                true,
                request?.address,
                request?.extras
            ) as? Connection
        else
            null
        logger.log(logger.format("for request $request [result = $connection]"), LogListener.SIP_LOG)
        return connection
    }

    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        // The request can be null; Kotlin's toString on a null reference yields the text "null"
        // instead of throwing.
        logger.log(logger.format(request.toString()), LogListener.SIP_LOG)
        if (hasCallsComponent()) {
            // The first argument marks the direction: true here and in onCreateIncomingConnection,
            // false in both outgoing hooks.
            mInteractor.onConnectionFailed(
                true,
                request?.address,
                request?.extras
            )
        }
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        val connection = if (hasCallsComponent())
            mInteractor.createConnection(
                false,
                request?.address,
                request?.extras
            ) as? Connection
        else
            null
        logger.log(logger.format("for request $request [result = $connection]"), LogListener.SIP_LOG)
        // The framework always receives a Connection here: a missing one is replaced by a failed
        // connection with a LOCAL disconnect cause.
        return connection ?: Connection.createFailedConnection(
            DisconnectCause(
                DisconnectCause.LOCAL
            )
        )
    }

    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        logger.log(logger.format(request.toString()), LogListener.SIP_LOG)
        if (hasCallsComponent()) {
            mInteractor.onConnectionFailed(
                false,
                request?.address,
                request?.extras
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (hasCallsComponent()) {
            mInteractor.onDestroy()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (hasCallsComponent()) {
            // Only the first start command that has a session creates the channel and enters the
            // foreground; later ones skip straight to handleIntent.
            if (!foregroundStarted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationChannel = notificationManager.getNotificationChannel(
                        "active_call"
                    )
                    if (notificationChannel == null) {
                        val channel = NotificationChannel(
                            "active_call",
                            getString(R.string.notification_channel_call_active_title),
                            NotificationManager.IMPORTANCE_MIN
                        )
                        channel.run {
                            enableLights(true)
                            lightColor = Color.GREEN
                            enableVibration(false)
                            setSound(null, null)
                            setShowBadge(false)
                        }
                        notificationManager.createNotificationChannel(channel)
                    }
                }

                // Incoming calls start with a separate notification id
                val notificationId =
                    if (intent?.action == "net.evvotec.sip.call.incoming")
                        10
                    else
                        2
                // Example: a null intent, or any action other than the incoming one, gives id 2;
                // only the incoming action gives 10.
                logger.log(
                    "Display default notification with id $notificationId",
                    LogListener.SIP_LOG
                )
                startForeground(notificationId, NotificationBuilder(this, null, null, null, null, null).build())
                // Set only after startForeground, and never reset, so onStartCommand does not post
                // the default notification again for this instance.
                foregroundStarted = true
            }
            // The intent is dispatched through UiUtils.runOnUiThread rather than handled directly;
            // a null intent is passed on unchanged.
            UiUtils.runOnUiThread { mInteractor.handleIntent(intent) }
        } else {
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (hasCallsComponent()) {
            mInteractor.onDestroy()
        }
    }

    override fun updateForegroundNotification(id: Int, notification: Notification?) {
        logger.log("id:$id has notification:${notification != null}", LogListener.SIP_LOG)
        // Unlike the non-telecom service, any non-null notification is promoted to the foreground,
        // including one with a full-screen intent.
        if (notification != null)
            startForeground(id, notification)
        else
            stopForeground(true)
    }
}

/*
 * Runs the call handling as a started, foreground Android service and hands its lifecycle events
 * and start intents to a CallInteractor. The interactor comes from a calls component that is built
 * from the current user session, and it is injected only when a session exists at creation time.
 * Without a session, the service stays in the foreground but does nothing beyond stopping itself
 * on each start command. The interactor reports back through updateForegroundNotification, which
 * either swaps the foreground notification or removes it.
 */
package net.evvotec.sip.service.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.model.notifications.builder.NotificationBuilder
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsStateObserver
import net.evvotec.sip.domain.interactors.call.CallInteractor
import net.evvotec.sipdata.utils.log.LazyLoggerProvider
import net.evvotec.sipdata.utils.log.LogTarget
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.output.listener.LogListener

class CallsConnectionService : Service(), CallInteractor.Listener {
    @Inject
    lateinit var mInteractor: CallInteractor

    private val logger: Logger by LazyLoggerProvider.create(
        this,
        this,
        LogTarget.TELECOM,
        LogListener.SIP_LOG
    )

    private val mUserSessionManager by lazy {
        (CallScapeApp.getAppComponent() as AppComponent).userSessionManager()
    }

    /**
     * Evaluated once, on first access in onCreate. If there is no user session at that moment, it
     * stays null for the whole life of this service instance, even if a session appears later.
     */
    private val mCallsComponent: CallsComponent? by lazy {
        if (mUserSessionManager.hasUserSession()) {
            mUserSessionManager.getUserComponent().plus(CallsStateObserver())
        } else {
            null
        }
    }

    /**
     * Binding clients get a plain Binder with no methods, so no calls can be made through it.
     */
    override fun onBind(intent: Intent?): IBinder? = Binder()

    override fun onCreate() {
        super.onCreate()

        // Creates the channel only when it is missing, so its settings are fixed by whichever
        // service creates it first.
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

        logger.log("2  display default notification", LogListener.SIP_LOG)
        // Enters the foreground before any session check, so this notification is posted even when
        // the service then stops itself.
        startForeground(
            2,
            NotificationBuilder(this, null, null, null, null, null).build()
        )

        // Injection has to come before attach because mInteractor is lateinit; reading it
        // uninjected would throw, which is why every later use is guarded by hasCallsComponent.
        mCallsComponent?.inject(this)
        if (hasCallsComponent()) {
            mInteractor.attach(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (hasCallsComponent()) {
            mInteractor.onDestroy()
        }
    }

    /**
     * The service stops itself when there is no session, and returns whatever the base class
     * returns in either case.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (hasCallsComponent()) {
            mInteractor.handleIntent(intent)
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

    private fun hasCallsComponent(): Boolean = mCallsComponent != null

    override fun updateForegroundNotification(id: Int, notification: Notification?) {
        logger.log("id:$id, has notification:${notification != null}", LogListener.SIP_LOG)
        if (notification != null) {
            // A notification carrying a full-screen intent is never posted as the foreground
            // notification; the current one is removed instead.
            if (notification.fullScreenIntent != null) {
                stopForeground(true)
            } else {
                startForeground(id, notification)
            }
        } else {
            stopForeground(true)
        }
    }
}

/*
 * Tracks cellular calls on the device by registering itself as a broadcast receiver for
 * phone-state and new-outgoing-call broadcasts. It turns them into a single boolean listener: true
 * when a call starts or goes off-hook, false when the phone returns to idle. isGsmCallActive
 * instead polls the TelephonyManager directly. startMonitoring needs the READ_PHONE_STATE
 * permission and registers at most once. stopMonitoring clears the listener and unregisters only
 * if registered.
 */
package net.evvotec.sip.domain.interactors.call

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

class GsmCallsMonitor(
    private val context: Context,
    private val permissionsManager: PermissionsManager
) : BroadcastReceiver(), IGsmCallsMonitor {
    private val mTelecomManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
    private val logger by createLogger(context, AppSoftwareLevel.App, AppFeature.User.Calls)

    private var callback: ((Boolean) -> Unit)? = null
    private var isMonitoring = false

    /**
     * False when the telephony service is unavailable as well as when the phone is idle; ringing
     * and off-hook both count as active.
     */
    override val isGsmCallActive: Boolean
        get() = mTelecomManager?.callState?.let { it != TelephonyManager.CALL_STATE_IDLE } == true

    override fun stopMonitoring() {
        callback = null
        // The guard avoids unregistering a receiver that was never registered, which Android
        // rejects with an exception.
        if (isMonitoring) {
            context.unregisterReceiver(this)
            isMonitoring = false
        }
    }

    /**
     * A repeated call while already monitoring only replaces the listener. Without the permission,
     * any running monitoring is stopped instead.
     */
    override fun startMonitoring(listener: (Boolean) -> Unit) {
        if (permissionsManager.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            callback = listener
            if (!isMonitoring) {
                IntentFilter().apply {
                    addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    addAction(Intent.ACTION_NEW_OUTGOING_CALL)

                    // The overload taking RECEIVER_NOT_EXPORTED exists only from API 33. Inside
                    // apply, this is the IntentFilter, hence the labelled receiver reference.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(this@GsmCallsMonitor, this, Context.RECEIVER_NOT_EXPORTED)
                    } else {
                        context.registerReceiver(this@GsmCallsMonitor, this)
                    }
                    isMonitoring = true
                }
            }
        } else {
            stopMonitoring()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val isOwnNotification = intent?.getBooleanExtra(
            "net.intermedia.mobile_callscape.telephony.EXTRA_SOFTPHONE_OWN_NOTIFICATION",
            false
        )
        logger.trace("[action:$action, isOwnNotification:$isOwnNotification]", null)
        // A null intent gives a null flag and is ignored. Broadcasts carrying the own-notification
        // extra set to true are also ignored. Ringing states match no branch and produce no
        // callback.
        if (isOwnNotification == false) {
            when (action) {
                Intent.ACTION_NEW_OUTGOING_CALL -> callback?.invoke(true)
                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                    when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
                        TelephonyManager.EXTRA_STATE_OFFHOOK -> callback?.invoke(true)
                        TelephonyManager.EXTRA_STATE_IDLE -> callback?.invoke(false)
                    }
                }
            }
        }
    }
}

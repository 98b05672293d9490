/*
 * Reports whether a phone call is active, using phone-state and outgoing-call broadcasts.
 * Collecting callsFlow first sends a value derived from the current call state. The receiver
 * registered by the first collector then turns each broadcast into true or false on that
 * collector's channel. observeCalls hands out this flow only when a TelephonyManager exists and
 * READ_PHONE_STATE is granted.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.extensions.android.hasPermission
import net.evvotec.logger.LoggerFactory

class GsmCallsMonitor(
    private val context: Context,
    private val telephonyManager: TelephonyManager?
) : BroadcastReceiver(), ICallsMonitor {

    private val logger = LoggerFactory.createLogger(
        tag = "GsmCallsMonitor",
        feature = "Service call connection"
    )

    private val intentFilter = IntentFilter().also {
        it.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        it.addAction(Intent.ACTION_NEW_OUTGOING_CALL)
    }

    private var channelScope: ProducerScope<Boolean>? = null
    private val callsFlow = callbackFlow {
        // Any non-idle state, ringing included, counts as a call for this first value.
        send(
            @Suppress("DEPRECATION")
            telephonyManager?.callState != TelephonyManager.CALL_STATE_IDLE
        )
        // Only the first active collector registers the receiver and owns channelScope; a
        // concurrent second collector gets just the initial value.
        if (channelScope == null) {
            channelScope = this
            context.registerReceiver(this@GsmCallsMonitor, intentFilter)
        }
        awaitClose {
            // Only the owning collector unregisters and clears channelScope, so a later collection
            // can register again.
            if (channelScope === this) {
                context.unregisterReceiver(this@GsmCallsMonitor)
                channelScope = null
            }
        }
    }

    override fun observeCalls(): Flow<Boolean> {
        return if (telephonyManager != null &&
            context.hasPermission(Manifest.permission.READ_PHONE_STATE)
        ) {
            callsFlow
        } else {
            // Without a TelephonyManager or the permission, one false is emitted and the flow
            // completes.
            flowOf(false)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    @SuppressLint("WrongConstant")
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val state = intent?.getStringExtra(TelephonyManager.EXTRA_STATE)
        logger.d("onReceive [action:$action, state:$state]")
        // Broadcasts that arrive with no collector are dropped because channelScope is null.
        // Ringing broadcasts send nothing, so only an outgoing or off-hook call gives true and
        // idle gives false.
        if (action == Intent.ACTION_NEW_OUTGOING_CALL) {
            channelScope?.trySend(true)
        } else if (action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                channelScope?.trySend(true)
            } else if (state == TelephonyManager.EXTRA_STATE_IDLE) {
                channelScope?.trySend(false)
            }
        }
    }
}

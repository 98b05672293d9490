/*
 * Reports whether a phone call is off hook through a TelephonyCallback call-state listener on API
 * 31 and later. The first collector of callsFlow registers this object on the main executor and
 * owns the channel, and onCallStateChanged then sends one Boolean per state change. Unlike the
 * broadcast monitor, this flow sends no initial value itself.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.extensions.android.hasPermission
import net.evvotec.logger.LoggerFactory

@TargetApi(Build.VERSION_CODES.S)
class TelecomCallsMonitor(
    private val context: Context,
    private val telephonyManager: TelephonyManager?
) : TelephonyCallback(), TelephonyCallback.CallStateListener, ICallsMonitor {

    private val logger = LoggerFactory.createLogger(
        tag = "TelecomCallsMonitor",
        feature = "Service call connection"
    )

    private var channelScope: ProducerScope<Boolean>? = null
    private val callsFlow = callbackFlow {
        // A concurrent second collector neither registers nor receives states, because the
        // callback sends only to the owner's channel.
        if (channelScope == null) {
            channelScope = this
            telephonyManager?.registerTelephonyCallback(
                context.mainExecutor,
                this@TelecomCallsMonitor
            )
        }
        awaitClose {
            // Only the owner unregisters, and clearing channelScope lets a later collection
            // register afresh.
            if (channelScope === this) {
                telephonyManager?.unregisterTelephonyCallback(this@TelecomCallsMonitor)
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

    override fun onCallStateChanged(state: Int) {
        val stateStr = when (state) {
            TelephonyManager.CALL_STATE_RINGING -> "ringing"
            TelephonyManager.CALL_STATE_OFFHOOK -> "offhook"
            else -> "idle"
        }
        logger.d("onCallStateChanged $stateStr")
        // Only off hook gives true. For example, an incoming call emits false while ringing and
        // true once it is off hook.
        channelScope?.trySend(state == TelephonyManager.CALL_STATE_OFFHOOK)
    }
}

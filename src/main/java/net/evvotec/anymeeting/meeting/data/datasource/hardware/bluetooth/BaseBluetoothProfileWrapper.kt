/*
 * Tracks one Bluetooth audio profile's device and whether its audio link is up, and reports
 * changes to a callback. Subclasses call selectConnectedDevice at construction. startProfile
 * registers a receiver for headset audio and A2DP connection broadcasts, and if a device exists,
 * starts a retry timer that keeps calling startVoiceRoute. The receiver and the timer share the
 * started and retrying flags. A connected broadcast cancels the retry and reports true, and timer
 * expiry reports whatever started holds. stopProfile unregisters, cancels, tears down the route
 * and may report false.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.CountDownTimer
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

abstract class BaseBluetoothProfileWrapper (
    private val context: Context,
    btProfile: BluetoothProfile,
    private val callback: ICallback?
) {
    private val logger: AppLogger =
        LoggerFactory.createLogger("BaseBluetoothProfileWrapper", "UI")
    private val audioStateReceiver = AudioStateBroadcast()
    /**
     * A snapshot of the profile's connected devices taken once at construction, with wearables
     * removed. Later broadcasts do not update it.
     */
    private val filteredDevices = btProfile.connectedDevices.filter(deviceFilter).toMutableSet()
    var connectedDevice: BluetoothDevice? = null
    private var started = false
    private var retrying = false
    private val connectRetryTimer = ConnectRetryTimer(this)
    abstract fun startVoiceRoute()

    abstract fun stopVoiceRoute()

    abstract fun profileType(): Int

    abstract fun isDeviceActive(device: BluetoothDevice?): Boolean

    private fun notifyCallback(defaultStatus: Boolean) {
        callback?.onProfileConnectionChanged(profileType(), defaultStatus)
    }

    open fun startProfile(audioManager: AudioManager) {
        if (!audioStateReceiver.isRegistered) {
            val filter = IntentFilter().apply {
                addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            }
            context.registerReceiver(audioStateReceiver, filter)
            audioStateReceiver.isRegistered = true
        }
        // Needs a selected device and runs at most once at a time, so calling again while retrying
        // or started does not restart the timer.
        if (connectedDevice != null && !retrying && !started) {
            retrying = true
            connectRetryTimer.start()
        }
    }

    open fun stopProfile(audioManager: AudioManager, shouldNotify: Boolean) {
        if (audioStateReceiver.isRegistered) {
            context.unregisterReceiver(audioStateReceiver)
            audioStateReceiver.isRegistered = false
        }
        if (retrying) {
            connectRetryTimer.cancel()
        }
        // Runs even if the route never started, and before the flags are cleared.
        stopVoiceRoute()
        started = false
        retrying = false
        if (shouldNotify) {
            notifyCallback(false)
        }
    }

    @Synchronized
    protected fun selectConnectedDevice() {
        connectedDevice = null
        if (filteredDevices.isNotEmpty()) {
            for (device in filteredDevices) {
                connectedDevice = device
                if (isDeviceActive(connectedDevice)) {
                    return
                }
            }
        }
    }

    override fun toString(): String {
        return "Profile: ${
            when (profileType()) {
                BluetoothProfile.HEADSET -> "Headset"
                BluetoothProfile.A2DP -> "A2dp"
                else -> "Unknown"
            }
        }, has device: ${connectedDevice != null}, is started:${started}"
    }

    private inner class AudioStateBroadcast : BroadcastReceiver() {

        var isRegistered = false

        override fun onReceive(context: Context, intent: Intent?) {
            if (null == intent || null == intent.action ||
                (intent.action != BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED &&
                        intent.action != BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                return
            }
            // A missing state extra defaults to headset audio-disconnected, so it takes the
            // disconnected branch.
            val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED)
            logger.d("Bluetooth device state: $state")
            // Both profile connection states and headset audio states arrive here
            when (state) {
                BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_DISCONNECTING,
                BluetoothHeadset.STATE_AUDIO_CONNECTING -> Unit
                BluetoothProfile.STATE_CONNECTED, BluetoothHeadset.STATE_AUDIO_CONNECTED -> {
                    connectRetryTimer.cancel()
                    started = true
                    retrying = false
                    notifyCallback(true)
                }
                BluetoothProfile.STATE_DISCONNECTED, BluetoothHeadset.STATE_AUDIO_DISCONNECTED -> {
                    started = false
                    // A disconnect during a pending retry is not reported, because onFinish
                    // reports the final state instead.
                    if (!retrying) {
                        notifyCallback(false)
                    }
                }
            }
        }
    }

    interface ICallback {
        fun onProfileConnectionChanged(profileType: Int, profileState: Boolean)
        fun onConnectFailed()
    }

    /**
     * Ticks about once a second over five seconds, attempting startVoiceRoute on each tick until a
     * connected broadcast or a failure cancels it.
     */
    private class ConnectRetryTimer(private val wrapper: BaseBluetoothProfileWrapper) :
        CountDownTimer(5000, 1000) {
        /**
         * Reached only when no connected broadcast cancelled the timer, and reports the current
         * started flag as the outcome.
         */
        override fun onFinish() {
            wrapper.retrying = false
            wrapper.notifyCallback(wrapper.started)
        }

        override fun onTick(millisUntilFinished: Long) {
            if (wrapper.retrying) {
                try {
                    wrapper.startVoiceRoute()
                } catch (e: NullPointerException) {
                    cancel()
                    wrapper.retrying = false
                    wrapper.started = false
                    wrapper.callback?.onConnectFailed()
                } catch (e: SecurityException) {
                    cancel()
                    wrapper.retrying = false
                    wrapper.started = false
                    wrapper.callback?.onConnectFailed()
                }
            }
        }
    }

    companion object {
        // Wearable devices are not used for audio routing
        private val deviceFilter: (BluetoothDevice) -> Boolean =
            { device ->
                val bluetoothClass = device.bluetoothClass
                bluetoothClass == null ||
                        bluetoothClass.majorDeviceClass != BluetoothClass.Device.Major.WEARABLE
            }
    }
}

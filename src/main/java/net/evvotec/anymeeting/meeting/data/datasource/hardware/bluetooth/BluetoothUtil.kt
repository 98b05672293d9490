/*
 * Tracks Bluetooth audio for a meeting. As a profile ServiceListener, it wraps each connected
 * headset or A2DP proxy and stores the wrapper by profile id. As the wrappers' callback, it
 * forwards their connection changes and failures to stateListener, as the connect receiver also
 * does once registered. scoState reads and drives AudioManager's SCO route, and stopListening
 * stops every wrapper and turns SCO off. Events reach stateListener only while one is set.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager

/**
 * The meeting's view of Bluetooth audio: the headset and A2DP profile proxies it was given (as
 * profile wrappers), SCO, and the connect broadcasts, reported to [stateListener].
 */
class BluetoothUtil(
    val context: Context,
    val audioManager: AudioManager,
) : BluetoothProfile.ServiceListener, BaseBluetoothProfileWrapper.ICallback {

    interface BluetoothStateListener {
        fun onBluetoothConnectionChanged(isConnected: Boolean)
        fun onBluetoothDisconnected()
    }

    var stateListener: BluetoothStateListener? = null

    /**
     * This is null when the system has no Bluetooth manager or the manager has no adapter.
     */
    val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /** Profile wrappers by profile type, for the profiles whose proxies are connected. */
    val connectedDevices = mutableMapOf<Int, BaseBluetoothProfileWrapper>()

    val connectReceiver = object : BluetoothConnectBroadcastReceiver() {
        override fun onProfileStateChanged(profileType: Int, connected: Boolean, device: BluetoothDevice?) {
            // Each broadcast is reduced to its connected flag; the profile type and device are not
            // used.
            stateListener?.onBluetoothConnectionChanged(connected)
        }
    }

    @Suppress("DEPRECATION")
    var scoState: Boolean
        get() = audioManager.isBluetoothScoOn
        set(value) {
            if (value) audioManager.startBluetoothSco() else audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = value
        }

    fun register(receiver: BluetoothConnectBroadcastReceiver) {
        // isRegistered guards against registering the same receiver twice. It is set only after
        // registerReceiver returns.
        if (receiver.isRegistered) return
        val filter = IntentFilter().apply {
            // Listens for A2DP and headset connection changes, plus adapter state changes.
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        context.registerReceiver(receiver, filter)
        receiver.isRegistered = true
    }

    /**
     * True when any stored wrapper has a device, and false for an empty map.
     */
    fun isConnected(): Boolean = connectedDevices.values.any { it.connectedDevice != null }

    /** The headset profile when it has a device, else A2DP when it has one. */
    fun getActiveWrapper(): BaseBluetoothProfileWrapper? =
        listOfNotNull(connectedDevices[BluetoothProfile.HEADSET], connectedDevices[BluetoothProfile.A2DP])
            .firstOrNull { it.connectedDevice != null }

    /** Takes the voice route off Bluetooth. */
    fun stopListening() {
        // Each wrapper is stopped with false. SCO is then switched off only if it is on, which
        // avoids a redundant stopBluetoothSco call.
        connectedDevices.values.forEach { it.stopProfile(audioManager, false) }
        if (scoState) scoState = false
    }

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        // Any other proxy type returns before storing or notifying. A second connect for the same
        // profile replaces the stored wrapper.
        connectedDevices[profile] = when (proxy) {
            is BluetoothHeadset -> BluetoothHeadsetWrapper(context, proxy, this)
            is BluetoothA2dp -> BluetoothA2dpWrapper(context, proxy, this)
            else -> return
        }
        // Reports the overall state, not just this profile's. For example, a headset proxy with no
        // device while A2DP has one still gives true.
        stateListener?.onBluetoothConnectionChanged(isConnected())
    }

    override fun onServiceDisconnected(profile: Int) {
        // The removed wrapper is stopped. An unknown profile removes nothing but still reports a
        // disconnect.
        connectedDevices.remove(profile)?.stopProfile(audioManager, false)
        stateListener?.onBluetoothDisconnected()
    }

    override fun onProfileConnectionChanged(profileType: Int, profileState: Boolean) {
        // The wrapper's own profile state is passed through as is, even while another profile
        // still has a device.
        stateListener?.onBluetoothConnectionChanged(profileState)
    }

    override fun onConnectFailed() {
        stateListener?.onBluetoothDisconnected()
    }
}

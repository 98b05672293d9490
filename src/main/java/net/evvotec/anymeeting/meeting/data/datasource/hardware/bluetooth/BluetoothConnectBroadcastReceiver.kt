/*
 * A base receiver that turns A2DP connection, headset connection and adapter state broadcasts into
 * one onProfileStateChanged call. The call carries a profile type, a connected flag and the
 * intent's device, which may be null. isRegistered is not changed here and is left for the
 * registering code to keep.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

abstract class BluetoothConnectBroadcastReceiver : BroadcastReceiver() {
    var isRegistered = false
    private var stateFlag = false
    private val logger: AppLogger = LoggerFactory.createLogger(
        "BluetoothConnectBroadcastReceiver",
        "UI"
    )

    abstract fun onProfileStateChanged(profileType: Int, connected: Boolean, device: BluetoothDevice?)

    override fun onReceive(context: Context, intent: Intent?) {
        val device = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        // True only for the profile connected state. A null intent or a missing extra counts as
        // disconnected.
        val updateStateFlag = (intent?.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED)
        val action = intent?.action
        // Actions other than these three are ignored.
        when (action) {
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED ->
                onProfileStateChanged(BluetoothProfile.A2DP, updateStateFlag, device)

            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED ->
                onProfileStateChanged(BluetoothProfile.HEADSET, updateStateFlag, device)

            // Adapter state changes are reported under the headset profile type.
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                onProfileStateChanged(BluetoothProfile.HEADSET, updateStateFlag, device)
        }
    }
}

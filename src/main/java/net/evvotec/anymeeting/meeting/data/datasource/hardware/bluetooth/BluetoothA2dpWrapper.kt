/*
 * Wraps the A2DP profile and selects at construction the first connected device that is playing
 * A2DP audio. Its voice-route start and stop do nothing, so only broadcasts and retry expiry
 * decide what it reports.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context

class BluetoothA2dpWrapper(
    context: Context, private val a2dpProfile: BluetoothA2dp,
    callback: BaseBluetoothProfileWrapper.ICallback
) :
    BaseBluetoothProfileWrapper(context, a2dpProfile, callback) {

    init {
        selectConnectedDevice()
    }

    override fun startVoiceRoute() {
        // Nothing
    }

    override fun stopVoiceRoute() {
        // Nothing
    }

    override fun profileType(): Int {
        return BluetoothProfile.A2DP
    }

    override fun isDeviceActive(device: BluetoothDevice?): Boolean {
        return device != null && a2dpProfile.isA2dpPlaying(device)
    }
}

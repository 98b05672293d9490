package net.evvotec.sip.domain.model.call

import android.bluetooth.BluetoothDevice
import java.io.Serializable

/**
 * Serializing also requires the bluetoothDevices collection and its elements to be serializable.
 */
data class CallAudioState(
    val route: Int,
    val isMuted: Boolean,
    val bluetoothDevices: Collection<BluetoothDevice>,
    val routeMask: Int,
) : Serializable {

    companion object
}

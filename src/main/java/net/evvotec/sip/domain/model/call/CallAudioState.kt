/*
 * Serializable snapshot of audio route, mute flag, Bluetooth devices and route mask; the empty
 * companion lets extension functions attach to the type.
 */
package net.evvotec.sip.domain.model.call

import java.io.Serializable

data class CallAudioState(
    val route: Int,
    val isMuted: Boolean,
    val bluetoothDevices: Collection<ConnectedDevice>,
    val routeMask: Int,
) : Serializable {

    companion object
}

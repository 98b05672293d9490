/*
 * Plays or stops a call sound when the network status changes, but only while the current session
 * has active media and has sent DTMF; otherwise the status is ignored.
 */
package net.evvotec.sip.sip.usip

import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.utils.CallSoundManager

internal class NetworkStatusToneHandler(
    private val manager: USipManager
) : (NetworkStatus) -> Unit {

    override fun invoke(status: NetworkStatus) {
        val session = manager.currentSession
        if (session != null && session.mediaActive && session.dtmfSent) {
            // Offline plays sound 4, and every other status type stops the connecting sound.
            if (status.type == NetworkStatus.Type.Offline) {
                CallSoundManager.playSound(4)
            } else {
                CallSoundManager.stopConnectingSound()
            }
        }
    }
}

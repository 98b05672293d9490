/*
 * Decides whether a key code reaches the session as DTMF: codes 17, 18 and 19 are never sent, and
 * others only when the session's mapped state is 0.
 */
package net.evvotec.sip.sip.usip

internal class DtmfCodeStateUpdater(
    private val sessionId: Int,
    private val manager: USipManager
) : (Int) -> Unit {

    override fun invoke(code: Int) {
        val session = manager.findSession(sessionId)
        val state = session?.let { manager.sessionMapper.mapToCall(it).state }
        val isLongSoundCode =
            code == 18 ||
                    code == 19 ||
                    code == 17
        // A missing session leaves state null, so nothing is sent.
        if (!isLongSoundCode && state == 0) {
            manager.sendDtmf(sessionId, code)
        }
    }
}

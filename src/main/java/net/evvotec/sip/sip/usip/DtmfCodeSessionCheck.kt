package net.evvotec.sip.sip.usip

internal class DtmfCodeSessionCheck(
    private val sessionId: Int,
    private val manager: USipManager
) : (Int) -> Int {

    override fun invoke(dtmfCode: Int): Int {
        val session = manager.findSession(sessionId)
        // A missing session leaves the state null, which is rejected below.
        val sessionState = session?.let { manager.sessionMapper.mapToCall(it).state }
        // No session or a session in state 5 cannot take DTMF codes
        if (sessionState == null || sessionState == 5) {
            // This exception is what `retryWhen` in `SendDtmfCodesRequest` retries on.
            throw IllegalStateException("Incorrect session state. SessionId = $sessionId")
        }
        return dtmfCode
    }
}

package net.evvotec.sip.sip.usip

import java.util.concurrent.Callable

/**
 * Returns either a statistics Pair or the setCallPriority result, hence the Any result type.
 */
internal class StatsOrBusyCallable(
    private val manager: USipManager,
    private val callId: Int,
    private val callKitAction: Int
) : Callable<Any> {

    // 0 reads the call statistics, any other action rejects the call as busy (486)
    override fun call() = if (callKitAction == 0) {
        Pair(
            manager.sipSdk.getCallStatistics(callId),
            manager.sipSdk.getCallMosStatistics(callId)
        )
    } else {
        manager.sipSdk.rejectCall(callId, 486)
    }
}

package net.evvotec.sip.sip.callhandlers

/**
 * An interceptor's verdict: 1 rejects the call by its id, 2 rejects the incoming call, 3 accepts
 * it; any other action leaves the call to the next interceptor.
 */
data class InterceptorResult(val action: Int)

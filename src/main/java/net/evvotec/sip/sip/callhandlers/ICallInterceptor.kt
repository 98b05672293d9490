package net.evvotec.sip.sip.callhandlers

import net.evvotec.sip.sip.Call

/**
 * Looks at a newly established call before the app takes it. The first interceptor whose result
 * has an action decides what happens to the call.
 */
abstract class ICallInterceptor {
    abstract fun intercept(call: Call): InterceptorResult

    companion object {
        /** Takes no action, so the next interceptor is asked. */
        @JvmField
        val DEFAULT_RESULT = InterceptorResult(0)
    }
}

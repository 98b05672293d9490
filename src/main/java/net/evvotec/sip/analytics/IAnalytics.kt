package net.evvotec.sip.analytics

import android.content.Context
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sip.analytics.model.UserServicesInfo
import net.evvotec.sip.domain.analytics.Traces

/** Where the app reports events, timed traces and the signed-in user. */
interface IAnalytics {
    fun initialize(context: Context)

    fun logEvent(event: Event)

    /** Returns the id that stopTrace takes. */
    fun startSimpleTrace(trace: SimpleTrace): Int

    fun startTrace(trace: Traces): Int = startSimpleTrace(SimpleTrace(trace.traceName, Params.EMPTY))

    fun stopTrace(traceId: Int, params: Params, success: Boolean)

    fun setUser(userServicesInfo: UserServicesInfo)

    fun clearUser()
}

/*
 * Keeps one value for each parameter name in a map that concurrent callers can read and write. put
 * replaces an earlier value, and an absent name reads as null.
 */
package net.evvotec.sip.analytics

import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValue
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class AnalyticsParametersStorage @Inject constructor() : IAnalyticsParametersStorage {
    /**
     * ConcurrentHashMap takes no null keys or values; the non-null parameter types keep puts
     * within that.
     */
    private val values = ConcurrentHashMap<ParamNames, ParamValue>()

    override fun put(name: ParamNames, value: ParamValue) {
        values[name] = value
    }

    override fun getParamValue(name: ParamNames): ParamValue? = values[name]

    override fun remove(name: ParamNames) {
        values.remove(name)
    }
}

package net.evvotec.sip.analytics

import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValue

/** Parameter values kept between screens, added to the events logged later (e.g. FROM, TYPE). */
interface IAnalyticsParametersStorage {
    fun put(name: ParamNames, value: ParamValue)

    fun getParamValue(name: ParamNames): ParamValue?

    fun remove(name: ParamNames)
}

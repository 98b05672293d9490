package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalyticsParametersStorage

/** Remembers where the user started the next call or chat (FROM of the events that follow). */
class AnalyticsParametersStorageHelper(@JvmField val parametersStorage: IAnalyticsParametersStorage) {

    fun setIntentSource(source: ParamValueIntentSource) {
        parametersStorage.put(ParamNames.FROM, source)
    }
}

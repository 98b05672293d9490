package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.IAnalyticsParametersStorage
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.model.messaging.Chat

class ChatAnalyticsHelper(analytics: IAnalytics, private val storage: IAnalyticsParametersStorage) :
    AnalyticsHelper(analytics) {

    /**
     * Logs the opening of [chat]: its mode, where it was opened from (the FROM value the opening
     * screen left in the storage, used once) and how it ended ([error] null: success).
     */
    fun trackChatOpen(chat: Chat?, error: Throwable?) {
        val event = Event.Builder(EventNames.OPEN_CHAT).apply {
            putString(ParamNames.CHAT_MODE, chat?.mode?.name?.lowercase())
            putValue(ParamNames.FROM, storage.getParamValue(ParamNames.FROM))
            putValue(ParamNames.RESULT, error.toParamValues())
        }.build()
        storage.remove(ParamNames.FROM)
        analytics.logEvent(event)
    }

    /** Records that [trace] happened now, with its outcome. */
    fun trackTrace(trace: Traces, params: Params, success: Boolean) {
        analytics.stopTrace(analytics.startTrace(trace), params, success)
    }

    fun logTrace(trace: Traces, params: Params, success: Boolean) = trackTrace(trace, params, success)
}

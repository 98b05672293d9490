package net.evvotec.sip.domain.model.sip

import org.json.JSONException
import net.evvotec.sip.service.CallStatistics
import org.json.JSONObject

/**
 * Turns call analytics into the JSON string kept in preferences and back.
 */
class SipAnalyticsMapper {

    fun serialize(info: CallAnalyticsInfo): String = JSONObject()
        .put(CISCO_GUID, info.ciscoGuid)
        .put(SIP_CALL_ID, info.sipCallId)
        .put(START_TIME, info.startTime)
        .put(MULTIPLE_CALLS, info.multipleCalls)
        .put(RATING, info.rating)
        .put(SCORE, info.score)
        .toString()

    /** Null when the string is not such JSON. */
    fun deserialize(json: String): CallAnalyticsInfo? = try {
        val obj = JSONObject(json)
        CallAnalyticsInfo(
            obj.optString(CISCO_GUID).takeIf { obj.has(CISCO_GUID) },
            obj.optString(SIP_CALL_ID).takeIf { obj.has(SIP_CALL_ID) },
            obj.getLong(START_TIME),
            obj.getBoolean(MULTIPLE_CALLS),
            obj.getInt(RATING),
            obj.optDouble(SCORE).takeIf { obj.has(SCORE) }
        )
    } catch (e: JSONException) {
        null
    }

    /**
     * What is kept of a finished call, from its calls' statistics: the last call's ids (the labels of
     * its statistics: Cisco GUID, SIP call id), start and average MOS, whether several calls ran, and
     * no rating yet (-1).
     */
    fun fromList(calls: List<Any?>): CallAnalyticsInfo {
        val statistics = calls.filterIsInstance<CallStatistics>()
        val last = statistics.lastOrNull()
        return CallAnalyticsInfo(last?.primaryLabel, last?.secondaryLabel, last?.startTime ?: -1L, statistics.size > 1, -1, last?.averageMos)
    }

    private companion object {
        const val CISCO_GUID = "ciscoGuid"
        const val SIP_CALL_ID = "sipCallId"
        const val START_TIME = "startTime"
        const val MULTIPLE_CALLS = "multipleCalls"
        const val RATING = "rating"
        const val SCORE = "score"
    }
}

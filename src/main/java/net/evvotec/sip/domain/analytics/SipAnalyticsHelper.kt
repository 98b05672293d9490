/*
 * Builds and logs call events: outgoing call errors, call ratings and call starts. FROM and TYPE
 * values are pulled from a parameters storage when it holds them. Each method builds an Event and
 * hands it to the base helper's analytics, and logCallStarted can log a second event after the
 * first.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.IAnalyticsParametersStorage
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.sip.Call

class SipAnalyticsHelper(
    analytics: IAnalytics,
    private val parametersStorage: IAnalyticsParametersStorage
) : AnalyticsHelper(analytics) {

    private var lastCallId = -1

    /** The pending SIP registration trace, -1 when none; callers lock this helper around it. */
    var registrationTraceId = -1

    fun logOutgoingCallError(reason: ParamValueCallErrorReason) {
        val event = Event.Builder(EventNames.CALL_OUTGOING_ERROR).apply {
            // TYPE is added only when the storage holds one; REASON is always set.
            parametersStorage.getParamValue(ParamNames.TYPE)
                ?.let { type -> putValue(ParamNames.TYPE, type) }
            putValue(ParamNames.REASON, reason)
        }.build()
        analytics.logEvent(event)
    }

    fun logCallRating(rating: Int, time: Long, isMultiple: Boolean, avgMos: Double?) {
        val event = Event.Builder(EventNames.CALL_RATING).apply {
            // The rating goes in under a raw VALUE bundle key rather than a ParamNames entry.
            paramsBuilder.bundle.putInt("VALUE", rating)
            putValue(
                ParamNames.CALL_TYPE,
                if (isMultiple) ParamValues.MULTIPLE else ParamValues.SINGLE
            )
            // AVG_MOS is left out entirely when no average is known.
            avgMos?.let {
                putDouble(ParamNames.AVG_MOS, it)
            }
            putLong(ParamNames.DURATION, time)
        }.build()
        analytics.logEvent(event)
    }

    fun logCallStarted(
        isTlsEnabled: Boolean,
        call: Call,
        userId: String?,
        radioAccessTechnology: String
    ) {
        // A null or blank user id logs neither CALL_STARTED nor CALL_OUTGOING; after this check,
        // userId is smart-cast to non-null for putString.
        if (userId.isNullOrBlank()) {
            return
        }
        Event.Builder(EventNames.CALL_STARTED).apply {
            paramsBuilder.bundle.putBoolean("TLS_ENABLED", isTlsEnabled)
            paramsBuilder.bundle.putInt("CALL_ID", call.callId)
            putString(ParamNames.USER_ID, userId)
            putString(ParamNames.RADIO_ACCESS_TECHNOLOGY, radioAccessTechnology)
        }.build().also {
            analytics.logEvent(it)
        }
        // Outgoing calls also get a CALL_OUTGOING event
        if (call.state == 4) {
            Event.Builder(EventNames.CALL_OUTGOING).apply {
                // FROM and TYPE are each copied only when the storage has a value for them.
                parametersStorage.getParamValue(ParamNames.FROM)?.let {
                    putValue(ParamNames.FROM, it)
                }
                parametersStorage.getParamValue(ParamNames.TYPE)?.let {
                    putValue(ParamNames.TYPE, it)
                }
            }.build()
                .also {
                    analytics.logEvent(it)
                }
        }
    }
}

/*
 * Starts and finishes XMPP analytics traces. IQ traces are keyed by a descriptor built from the
 * request, and message traces are tagged with message and chat type. The finishing helpers either
 * attach a result or stop the stored send trace. The start methods return the id from
 * startSimpleTrace for the caller to keep.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.performance.SimpleTrace
import org.jivesoftware.smack.packet.IQ

class XmppAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics) {

    private var sendTraceId = -1
    private var messageTraceId = -1
    private var iqTraceId = -1

    fun startIqTrace(iqRequest: IQ): Int {
        val nodeName = iqRequest.childElementName
        val namespace = iqRequest.childElementNamespace
        val type = iqRequest.type
        return analytics.startSimpleTrace(
            SimpleTrace(
                Traces.XMPP_IQ.traceName,
                Params.Builder().apply {
                    // The descriptor joins child element name, namespace and type with
                    // underscores, e.g. node "query", namespace "ns" and type get give
                    // "query_ns_get"; a null part appears as "null".
                    putString(
                        ParamNames.IQ_DESCRIPTOR, "${nodeName}_${namespace}_$type"
                    )
                }.build()
            )
        )
    }

    fun startMessageTrace(chatType: ParamValues, messageType: ParamValues): Int {
        val traceName: String = Traces.XMPP_MESSAGE.traceName
        val params = Params.Builder().apply {
            putValue(ParamNames.MESSAGE_TYPE, messageType)
            putValue(ParamNames.CHAT_TYPE, chatType)
        }.build()
        return analytics.startSimpleTrace(
            SimpleTrace(
                traceName,
                params
            )
        )
    }

    @Synchronized
    fun finishSendTrace(restored: Boolean) {
        // Reading and clearing the field under the lock makes a repeated call a no-op.
        val traceId = sendTraceId
        if (traceId != -1) {
            stopTrace(traceId, restored)
            sendTraceId = -1
        }
    }

    fun finishTraceWithResult(traceId: Int, result: ParamValues) {
        // A -1 id is ignored, and the caller's own copy of the id is not cleared here.
        if (traceId != -1) {
            val params = Params.Builder().apply {
                putValue(ParamNames.RESULT, result)
            }.build()
            finishTrace(traceId, params, true)
        }
    }
}

/*
 * Traces one XMPP message send: start opens a message trace tagged with chat and message type, and
 * finishWithError closes it with a result derived from the throwable, both while locking this
 * instance.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.Params

class MonitoringMessageSendTrace(
    private val xmppAnalyticsHelper: XmppAnalyticsHelper,
    isChannel: Boolean,
    messageType: ParamValues
) :
    XmppMessageTrace {

    private val chatType: ParamValues
    private val messageType: ParamValues
    private var traceId = -1

    init {
        // A channel maps to CHAT_CHANNEL; anything else maps to CHAT_PERSONAL.
        chatType = if (isChannel) ParamValues.CHAT_CHANNEL else ParamValues.CHAT_PERSONAL
        this.messageType = messageType
    }

    @Synchronized
    override fun start() {
        traceId = xmppAnalyticsHelper.startMessageTrace(chatType, messageType)
    }

    @Synchronized
    override fun finishWithError(t: Throwable?, restored: Boolean) {
        val traceId = traceId
        val result: ParamValues = t.toParamValues()
        // Finishing without a prior start, or finishing twice, sees -1 and logs nothing.
        if (traceId != -1) {
            val params = Params.Builder().apply {
                putValue(ParamNames.RESULT, result)
            }.build()
            xmppAnalyticsHelper.finishTrace(traceId, params, true)
        }
        this.traceId = -1
    }

}

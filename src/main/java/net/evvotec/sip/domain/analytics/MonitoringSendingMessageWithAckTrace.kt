/*
 * Wraps the XMPP_SEND_MESSAGE_WITH_ACK trace: start opens it with no parameters, and
 * finishWithError stops it with restored passed through and then clears the id.
 */
package net.evvotec.sip.domain.analytics

class MonitoringSendingMessageWithAckTrace(private val xmppAnalyticsHelper: XmppAnalyticsHelper) :
    XmppMessageTrace {

    private var traceId = -1

    @Synchronized
    override fun start() {
        traceId = xmppAnalyticsHelper.analytics.startTrace(Traces.XMPP_SEND_MESSAGE_WITH_ACK)
    }

    @Synchronized
    override fun finishWithError(t: Throwable?, restored: Boolean) {
        val traceId = traceId
        if (traceId != -1) {
            xmppAnalyticsHelper.stopTrace(traceId, restored)
        }
        this.traceId = -1
    }

}

/*
 * Loads the last page of a chat's history on the guarded connection and times the load with an
 * analytics trace. invoke() restarts the trace, then passes the chat id, subtype, pageSize and the
 * user's own jid to the wrapper's history supplier. It reports the trace result and returns the
 * supplier's HistoryResult.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistoryRequestArgs;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult;
import net.evvotec.sip.domain.analytics.Traces;
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;

public final class HistoryLoadFunction implements XmppConnectionGuard.ThrowableFunction {

    public final CommonXmppLibWrapper wrapper;
    public final String chatId;
    public final ChatSubType chatSubType;
    public final int pageSize;

    public HistoryLoadFunction(CommonXmppLibWrapper commonXmppLibWrapper, String str, ChatSubType chatSubType, int i) {
        this.wrapper = commonXmppLibWrapper;
        this.chatId = str;
        this.chatSubType = chatSubType;
        this.pageSize = i;
    }

    @Override // net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard.ThrowableFunction
    public final Object invoke(Object obj) throws XmppOperationException, SmackException.SmackWrappedException {
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        String str = this.chatId;
        ChatSubType chatSubType = this.chatSubType;
        int i = this.pageSize;
        // The guard must pass an AbstractXMPPConnection; any other object fails this cast.
        AbstractXMPPConnection abstractXMPPConnection = (AbstractXMPPConnection) obj;
        XmppAnalyticsHelper xmppAnalyticsHelper = commonXmppLibWrapper.analyticsHelper;
        // Closing any earlier trace and storing the new trace id happen together under the
        // helper's lock, so other code that locks the helper cannot interleave with them.
        synchronized (xmppAnalyticsHelper) {
            xmppAnalyticsHelper.finishSendTrace(false);
            xmppAnalyticsHelper.sendTraceId = xmppAnalyticsHelper.libWrapper.startTrace(Traces.XMPP_LOAD_HISTORY_LAST_PAGE);
        }
        try {
            HistoryRequestArgs historyRequestArgs = new HistoryRequestArgs(str, chatSubType);
            HistoryResult historyResult = commonXmppLibWrapper.historySupplier.handle(abstractXMPPConnection, historyRequestArgs, i, commonXmppLibWrapper.getMyJid());
            // The trace is reported as successful only after handle() returns a result.
            commonXmppLibWrapper.analyticsHelper.finishSendTrace(true);
            return historyResult;
        } finally {
            // Runs on both paths; when handle() throws, this reports the trace as failed before
            // the exception propagates.
            commonXmppLibWrapper.analyticsHelper.finishSendTrace(false);
        }
    }
}

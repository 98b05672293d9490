package net.evvotec.sip.data.datasource.db;

import com.google.gson.Gson;
import com.daldevo.usip.sdk.domain.model.USipHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry;
import net.evvotec.sip.domain.interactors.call.ISIPInfoCallback;
import net.evvotec.sip.domain.model.call.CallThroughInfo;
import net.evvotec.sipdata.db.platform.BatchOperation;

/**
 * Two unrelated tasks share one accept body: queuing a chat's unread-count update, and sending a
 * call-through request over SIP.
 */
public final class HistoryEntryConsumer implements Consumer {
    public final int variant;
    public final Object owner;
    public final Object argument;

    public HistoryEntryConsumer(int variant, Object obj, Object obj2) {
        this.variant = variant;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        Object argument = this.argument;
        Object owner = this.owner;
        switch (this.variant) {
            case 0:
                DataManagerMessages dataManagerMessages = (DataManagerMessages) owner;
                BatchOperation batchOperation = (BatchOperation) argument;
                ChatHistoryEntry entry = (ChatHistoryEntry) value;
                dataManagerMessages.getClass();
                String jid = entry.getJid();
                batchOperation.add(dataManagerMessages.buildUnreadCountUpdate(entry.getUnreadCount(), jid).build());
                // Each entry is flushed on its own, right after being queued.
                batchOperation.flush();
                return;
            default:
                CallThroughInfo callThroughInfo = (CallThroughInfo) owner;
                ISIPInfoCallback iSIPInfoCallback = (ISIPInfoCallback) argument;
                SoftphoneServiceWorker softphoneServiceWorker = (SoftphoneServiceWorker) value;
                softphoneServiceWorker.logger.debug("[SoftphoneServiceWorker.sendCallThroughRequest]", null);
                // The single header marks this SIP INFO as a call-through event. The list handed
                // on is unmodifiable.
                Object[] headers = {new USipHeader("Event", "call-through")};
                ArrayList headerList = new ArrayList(1);
                Object header = headers[0];
                Objects.requireNonNull(header);
                headerList.add(header);
                List list = Collections.unmodifiableList(headerList);
                // The INFO body is the call-through info serialized to JSON by Gson.
                String data = new Gson().toJson(callThroughInfo);
                softphoneServiceWorker.sipManager.sipService.sendRequest(list, data, iSIPInfoCallback);
                return;
        }
    }
}

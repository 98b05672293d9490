/*
 * Rx Action that shifts a chat's unread count by a signed offset. It starts from the captured
 * ChatEntry's count and writes the result for the jid through updateUnreadCount.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.functions.Action;

import net.evvotec.sip.data.model.messaging.db.ChatEntry;

public final /* synthetic */ class MessageOffsetAction implements Action {
    public final /* synthetic */ DataManagerMessages f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ ChatEntry f$3;

    public /* synthetic */ MessageOffsetAction(int i, String str, DataManagerMessages dataManagerMessages, ChatEntry chatEntry) {
        this.f$0 = dataManagerMessages;
        this.f$3 = chatEntry;
        this.f$1 = i;
        this.f$2 = str;
    }

    @Override
    public final void run() {
        DataManagerMessages this$0 = this.f$0;
        ChatEntry messageEntry = this.f$3;
        int i = this.f$1;
        String jid = this.f$2;
        int count = messageEntry.unreadCount + i;
        // The sum is clamped at 0, so 3 unread plus an offset of -5 stores 0 rather than -2.
        if (count < 0) {
            count = 0;
        }
        this$0.updateUnreadCount(count, jid);
    }
}

/*
 * Loads recent chats as a Callable: call() asks the gateway's XMPP wrapper for recent entries for
 * the stored timestamp and count, then maps them with the current user's JID.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import java.util.concurrent.Callable;

public final class RecentChatsLoadTask implements Callable {
    public final SingleUserChatGateway gateway;
    public final int count;
    public final long timestamp;

    public RecentChatsLoadTask(SingleUserChatGateway singleUserChatGateway, long timestamp, int i) {
        this.gateway = singleUserChatGateway;
        this.count = i;
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        long timestamp = this.timestamp;
        int i = this.count;
        SingleUserChatGateway singleUserChatGateway = this.gateway;
        // The timestamp and count are boxed, the middle argument is null, and the user JID is read
        // only when call() runs.
        return singleUserChatGateway.mapper.mapRecentResult(singleUserChatGateway.xmppLibWrapper.requestRecent(Long.valueOf(timestamp), null, Integer.valueOf(i)), singleUserChatGateway.userJidProvider.getJid());
    }
}

/*
 * Fetches recent records for a collection of chat JIDs as a Callable. The call runs a
 * FederatedRecentQueryFunction through the executor of the gateway's XMPP wrapper and maps the
 * RecentRequestIQResult with the current user's JID. Variant 0 passes mode 2 and any other variant
 * passes mode 1. Both branches require the wrapper's recentManager to be set.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import java.util.Collection;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult;
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.datasource.xmpp.wrappers.FederatedRecentQueryFunction;

public final class RecentRecordsTask implements Callable {
    public final int variant;
    public final SingleUserChatGateway gateway;
    /**
     * The caller's collection is stored, not copied, so changes made before call() runs are seen.
     */
    public final Collection chatJids;

    public RecentRecordsTask(SingleUserChatGateway singleUserChatGateway, Collection collection, int i) {
        this.variant = i;
        this.gateway = singleUserChatGateway;
        this.chatJids = collection;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.variant;
        Collection collection = this.chatJids;
        SingleUserChatGateway singleUserChatGateway = this.gateway;
        switch (i) {
            case 0:
                CommonXmppLibWrapper commonXmppLibWrapper = singleUserChatGateway.xmppLibWrapper;
                // Checked before the function is built, so a missing manager fails with
                // IllegalStateException without reaching the executor.
                if (commonXmppLibWrapper.recentManager != null) {
                    return singleUserChatGateway.mapper.mapRecentResult((RecentRequestIQResult) commonXmppLibWrapper.operationExecutor.execute(new FederatedRecentQueryFunction(commonXmppLibWrapper, collection, 2)), singleUserChatGateway.userJidProvider.getJid());
                }
                throw new IllegalStateException("mRecentManager is null");
            default:
                CommonXmppLibWrapper recentWrapper = singleUserChatGateway.xmppLibWrapper;
                if (recentWrapper.recentManager != null) {
                    // Same as case 0 except for mode 1.
                    return singleUserChatGateway.mapper.mapRecentResult((RecentRequestIQResult) recentWrapper.operationExecutor.execute(new FederatedRecentQueryFunction(recentWrapper, collection, 1)), singleUserChatGateway.userJidProvider.getJid());
                }
                throw new IllegalStateException("mRecentManager is null");
        }
    }
}

/*
 * Runs one of three recent-conversation queries on the wrapper's recent manager for a collection
 * of JIDs, chosen by kind. Every case handles failure the same way: after an interruption the
 * thread's interrupt flag is set again, the error is logged without a feature tag, and an
 * XmppOperationException naming the query is thrown. The connection argument to invoke is never
 * read.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import java.util.Collection;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public final class FederatedRecentQueryFunction implements XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, Object> {
    /**
     * 0 requests federated recents, 1 queries group recents, and any other value queries on-demand
     * recents.
     */
    public final int kind;
    public final CommonXmppLibWrapper wrapper;
    /**
     * The constructor stores the caller's reference without copying it, so changes the caller
     * makes before invoke runs are passed on to the manager.
     */
    public final Collection jids;

    public FederatedRecentQueryFunction(CommonXmppLibWrapper commonXmppLibWrapper, Collection collection, int kind) {
        this.kind = kind;
        this.wrapper = commonXmppLibWrapper;
        this.jids = collection;
    }

    @Override
    public final Object invoke(AbstractXMPPConnection argument) throws XmppOperationException {
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        Collection collection = this.jids;
        switch (this.kind) {
            case 0:
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.getRecentManager().requestFederatedRecent(collection);
                } catch (InterruptedException | XMPPException | SmackException e) {
                    if (e instanceof InterruptedException) {
                        // Catching InterruptedException clears the thread's interrupt status.
                        // Setting it again lets code further up the stack still see the
                        // interruption after the wrapped exception is thrown.
                        Thread.currentThread().interrupt();
                    }
                    // The null last argument logs the error with no feature tag.
                    commonXmppLibWrapper.getLogger().errorWithMessage(e, "requestFederatedRecent() failed", null);
                    throw new XmppOperationException("requestFederatedRecent() failed", e);
                }
            case 1:
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.getRecentManager().queryGroupsRecent(collection);
                } catch (InterruptedException | XMPPException | SmackException e2) {
                    if (e2 instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    commonXmppLibWrapper.getLogger().errorWithMessage(e2, "queryGroupsRecent() failed", null);
                    throw new XmppOperationException("queryGroupsRecent() failed", e2);
                }
            default:
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.getRecentManager().queryByDemandRecent(collection);
                } catch (InterruptedException | XMPPException | SmackException e3) {
                    if (e3 instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    commonXmppLibWrapper.getLogger().errorWithMessage(e3, "queryByDemandRecent() failed", null);
                    throw new XmppOperationException("queryByDemandRecent() failed", e3);
                }
        }
    }
}

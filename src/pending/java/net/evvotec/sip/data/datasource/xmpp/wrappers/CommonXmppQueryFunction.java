/*
 * Runs one of three wrapper queries, chosen by the operation index given at construction, inside
 * the XMPP connection guard. The connection passed to invoke() is not used; each branch works
 * through the wrapper's own managers.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public final class CommonXmppQueryFunction implements XmppConnectionGuard.ThrowableFunction {

    /**
     * The value 0 returns the chat state manager, 1 queries federated channels, and any other
     * value, including negatives, loads company SMS groups.
     */
    public final int operation;
    public final CommonXmppLibWrapper wrapper;

    public CommonXmppQueryFunction(CommonXmppLibWrapper commonXmppLibWrapper, int i) {
        this.operation = i;
        this.wrapper = commonXmppLibWrapper;
    }

    @Override // net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard.ThrowableFunction
    public final Object invoke(Object obj) throws XmppOperationException {
        int i = this.operation;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        // The operation index selects which wrapper query this function performs.
        switch (i) {
            case 0:
                // Returns the manager object itself, with no server round trip.
                return commonXmppLibWrapper.chatStateManager;
            case 1:
                CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
                try {
                    return commonXmppLibWrapper.recentManager.queryFederatedChannels();
                } catch (InterruptedException | XMPPException | SmackException e) {
                    commonXmppLibWrapper.logger.error(e, "queryFederatedChannels() failed", null);
                    throw new XmppOperationException("queryFederatedChannels() failed", new SmackException.NotConnectedException(null));
                }
            default:
                CarbonExtensionFilter carbonExtensionFilter2 = CommonXmppLibWrapper.CARBON_FILTER;
                try {
                    return commonXmppLibWrapper.channelsManager.queryCompanySmsGroups().getGroups();
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e2) {
                    throw new XmppOperationException("getCompanySmsGroups() failed", e2);
                }
        }
    }
}

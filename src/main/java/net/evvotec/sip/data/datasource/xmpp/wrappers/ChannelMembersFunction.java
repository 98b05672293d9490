/*
 * Runs a channel membership change as a function the connection guard can invoke. kind picks the
 * operation: 0 adds the member set to the channel, and any other value removes it. Both calls go
 * through the wrapper's channelMembersManager with the stored domain and channel id, and the
 * function's own argument is ignored. Each library failure (no response, XMPP error, not
 * connected, interruption) is rethrown as XmppOperationException naming the operation.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import java.util.Set;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jxmpp.jid.DomainBareJid;

public final class ChannelMembersFunction implements XmppConnectionGuard.ThrowableFunction {
    /**
     * Selects the call: 0 adds, while 1 or any other value, negative ones included, removes.
     */
    public final int kind;
    public final CommonXmppLibWrapper wrapper;
    public final DomainBareJid domain;
    public final String channelId;
    /**
     * Passed to the manager as given; the raw Set carries no element type here.
     */
    public final Set members;

    public ChannelMembersFunction(CommonXmppLibWrapper commonXmppLibWrapper, DomainBareJid domainBareJid, String channelId, Set set, int i) {
        this.kind = i;
        this.wrapper = commonXmppLibWrapper;
        this.domain = domainBareJid;
        this.channelId = channelId;
        this.members = set;
    }

    @Override
    public final Object invoke(Object obj) throws XmppOperationException {
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        Set set = this.members;
        String channelId = this.channelId;
        DomainBareJid domainBareJid = this.domain;
        switch (this.kind) {
            case 0:
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.channelMembersManager.addMembers(domainBareJid, channelId, set);
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
                    throw new XmppOperationException("addMembersToChannel() failed", e);
                }
            default:
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.channelMembersManager.removeMembers(domainBareJid, channelId, set);
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
                    throw new XmppOperationException("removeMembersFromChannel() failed", e);
                }
        }
    }
}

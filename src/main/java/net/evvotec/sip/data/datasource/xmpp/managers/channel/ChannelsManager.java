/*
 * Runs channel operations over XMPP: create, join, leave, query info, rename or redescribe, and
 * search. It also looks up a company SMS group. Each operation builds one request IQ, passes it to
 * the base class's sendRequest, and casts the reply to the result type expected for that request.
 * The constructor registers parsers for the "info", "modify", "leave" and "search" elements of
 * "ips:xmpp:channel:1". Those parsers are what make the casts valid. Instances come per connection
 * from the shared factory through getInstanceFor.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.channel;

import org.jxmpp.jid.DomainBareJid;

import java.util.List;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.GetCompanySmsGroupIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.GetCompanySmsGroupsIQResult;
import org.jivesoftware.smack.provider.ProviderManager;

public final class ChannelsManager extends XmppManagerBase {
    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            return new ChannelsManager(connection);
        }
    };

    public static final XmppManagerFactory getFactory() {
        return factory;
    }

    public static final ChannelsManager getInstanceFor(XMPPConnection connection) {
        return (ChannelsManager) getFactory().getInstance(connection);
    }

    private ChannelsManager(XMPPConnection connection) {
        super(connection);
        // The provider registry is global and shared by every connection, so each element is
        // registered only if nothing handles it yet.
        if (ProviderManager.getIQProvider("info", "ips:xmpp:channel:1") == null) {
            ProviderManager.addIQProvider("info", "ips:xmpp:channel:1", new ChannelInfoIQProvider());
        }
        if (ProviderManager.getIQProvider("modify", "ips:xmpp:channel:1") == null) {
            ProviderManager.addIQProvider("modify", "ips:xmpp:channel:1", new ChannelModifyIQProvider());
        }
        if (ProviderManager.getIQProvider("leave", "ips:xmpp:channel:1") == null) {
            ProviderManager.addIQProvider("leave", "ips:xmpp:channel:1", new ChannelLeaveIQProvider());
        }
        if (ProviderManager.getIQProvider("search", "ips:xmpp:channel:1") == null) {
            ProviderManager.addIQProvider("search", "ips:xmpp:channel:1", new SearchForChannelsIQProvider());
        }
    }

    /**
     * Create and join both get an "info" reply, so both cast to ChannelInfoIQResult. Create
     * returns only the GUID the server assigned, which the other channel calls then take. A reply
     * of another type ends in ClassCastException.
     */
    public final String createChannel(DomainBareJid mcuDomain, String name, String description, List<String> participantJids, boolean channelFlag) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return ((ChannelInfoIQResult) sendRequest(new ChannelCreateIQ(mcuDomain, name, description, participantJids, channelFlag))).getGuid();
    }

    public final ChannelLeaveIQResult leaveChannel(DomainBareJid mcuDomain, String guid) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return (ChannelLeaveIQResult) sendRequest(new ChannelLeaveIQ(mcuDomain, guid));
    }

    /**
     * The guid names an existing channel on the given MCU domain.
     */
    public final ChannelInfoIQResult getChannelInfo(DomainBareJid mcuDomain, String guid) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return (ChannelInfoIQResult) sendRequest(new ChannelInfoIQ(mcuDomain, guid));
    }

    /**
     * Changes a channel's name and description in one request. The reply is parsed by the "modify"
     * provider.
     */
    public final ChannelModifyIQResult modifyChannel(DomainBareJid mcuDomain, String guid, String channelName, String channelDescription) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return (ChannelModifyIQResult) sendRequest(new ChannelChangeInfoIQ(mcuDomain, guid, channelName, channelDescription));
    }

    /**
     * The reply carries the channel's info, so the caller gets the channel state without a
     * separate getChannelInfo.
     */
    public final ChannelInfoIQResult joinChannel(DomainBareJid mcuDomain, String guid) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return (ChannelInfoIQResult) sendRequest(new ChannelJoinIQ(mcuDomain, guid));
    }

    /**
     * Unlike the channel calls, this takes no MCU domain; the request is built from the group JID
     * alone.
     */
    public final GetCompanySmsGroupsIQResult getCompanySmsGroup(String groupJid) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return (GetCompanySmsGroupsIQResult) sendRequest(new GetCompanySmsGroupIQ(groupJid));
    }

    /**
     * Searches channels on the given MCU domain with a free-text query. The reply is parsed by the
     * "search" provider.
     */
    public final SearchForChannelsIQResult searchForChannels(DomainBareJid mcuDomain, String query) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        return (SearchForChannelsIQResult) sendRequest(new SearchForChannelsIQ(mcuDomain, query));
    }
}

/*
 * Adds members to or removes members from a channel by sending an IQ request over an XMPP
 * connection, and reports whether the server's reply lists exactly the requested set of JIDs. The
 * constructor registers parsers for the "add" and "remove" child elements in namespace
 * ips:xmpp:channel:1 in the process-wide ProviderManager. Instances are obtained through the
 * static factory for a given connection. Both operations send only the channel's local part and
 * pass the MUC domain separately, then wait for the reply through the base class's sendRequest.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers;

import org.jxmpp.jid.DomainBareJid;

import java.util.Objects;
import java.util.Set;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.elements.AddMembersRequestIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.elements.AddMembersResultIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.providers.AddMembersIQProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.elements.RemoveMembersRequestIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.elements.RemoveMembersResultIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.providers.RemoveMembersIQProvider;
import net.evvotec.sip.utils.messaging.JidUtils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

public final class ChannelMembersManager extends XmppManagerBase {

    private static final XmppManagerFactory<ChannelMembersManager> FACTORY = new XmppManagerFactory<ChannelMembersManager>() {
        @Override
        public ChannelMembersManager create(XMPPConnection connection) {
            return new ChannelMembersManager(connection);
        }
    };

    public ChannelMembersManager(XMPPConnection connection) {
        super(connection);
        // ProviderManager registrations are static, so this check keeps the first registered
        // parser and does not replace it each time another manager is constructed.
        if (ProviderManager.getIQProvider("add", "ips:xmpp:channel:1") == null) {
            ProviderManager.addIQProvider("add", "ips:xmpp:channel:1", new AddMembersIQProvider());
        }
        if (ProviderManager.getIQProvider("remove", "ips:xmpp:channel:1") == null) {
            ProviderManager.addIQProvider("remove", "ips:xmpp:channel:1", new RemoveMembersIQProvider());
        }
    }

    /**
     * A single anonymous factory instance is shared by all callers, and getInstanceFor delegates
     * to it.
     */
    public static final XmppManagerFactory<ChannelMembersManager> getFactory() {
        return FACTORY;
    }

    public static final ChannelMembersManager getInstanceFor(XMPPConnection connection) {
        return getFactory().getInstance(connection);
    }

    public final boolean addMembers(DomainBareJid mucDomain, String channelJid, Set<String> participantJids) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        // Only the local part of channelJid goes into the request, because the domain travels
        // separately as mucDomain.
        String localPart = JidUtils.safeGetLocalPart(channelJid);
        // Set equality ignores order, so a reply listing the same JIDs in any order counts as
        // success. For example, a request for {a, b} answered with {a} returns false.
        return Objects.equals(participantJids, ((AddMembersResultIQ) sendRequest(new AddMembersRequestIQ(mucDomain, localPart, participantJids))).getParticipantJids());
    }

    public final boolean removeMembers(DomainBareJid mucDomain, String channelJid, Set<String> userJidsToRemove) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        String localPart = JidUtils.safeGetLocalPart(channelJid);
        // The same comparison as in addMembers is used here: success means the removed JIDs in the
        // reply equal the requested set exactly.
        return Objects.equals(userJidsToRemove, ((RemoveMembersResultIQ) sendRequest(new RemoveMembersRequestIQ(mucDomain, localPart, userJidsToRemove))).getRemovedUserJids());
    }
}

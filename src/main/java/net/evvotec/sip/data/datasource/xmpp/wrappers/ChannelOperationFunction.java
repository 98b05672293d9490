/*
 * Runs one of four channel requests on the channels manager of a CommonXmppLibWrapper, chosen by
 * the kind code fixed at construction, and turns the reply into app types. Each instance serves as
 * an XmppConnectionGuard ThrowableFunction: invoke receives the connection but uses only the
 * captured wrapper, domain JID and query string. In every case, Smack failures and interruptions
 * are wrapped in an XmppOperationException whose message names the failed request, so callers deal
 * with one checked exception type.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import java.util.ArrayList;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoIQResult;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.SearchForChannelsIQResult;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jxmpp.jid.DomainBareJid;

public final class ChannelOperationFunction implements XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, Object> {
    /**
     * Selects the request: 0 reads channel info, 1 leaves, 2 joins, and any other value searches.
     * For example, kind 3 and kind -1 both run the search.
     */
    public final int kind;
    public final CommonXmppLibWrapper wrapper;
    public final DomainBareJid domainJid;
    public final String query;

    public ChannelOperationFunction(CommonXmppLibWrapper wrapper, DomainBareJid domainBareJid, String query, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.domainJid = domainBareJid;
        this.query = query;
    }

    @Override
    public final Object invoke(AbstractXMPPConnection argument) throws XmppOperationException {
        Object result = null;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        String query = this.query;
        DomainBareJid domainBareJid = this.domainJid;
        switch (this.kind) {
            case 0:
                // Calling getClass() on the wrapper works as a null check: a null wrapper throws
                // NullPointerException here, before any request is sent. The same call opens every
                // case.
                commonXmppLibWrapper.getClass();
                try {
                    ChannelInfoIQResult channelInfo = commonXmppLibWrapper.channelsManager.getChannelInfo(domainBareJid, query);
                    ChannelInfoIQResult.Companion.getClass();
                    // A reply equal to ChannelInfoIQResult.EMPTY means there is no channel info.
                    // In that case result stays null instead of becoming a ChatEntity built from
                    // empty fields.
                    if (!channelInfo.equals(ChannelInfoIQResult.EMPTY)) {
                        // The ChatEntity takes guid, name, description, privacy and participant
                        // JIDs in that order, the same mapping the search case uses for each
                        // channel.
                        result = new ChatEntity(channelInfo.getGuid(), channelInfo.getName(), channelInfo.getDescription(), channelInfo.getPrivacy(), channelInfo.getParticipantJids());
                    }
                    return result;
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
                    throw new XmppOperationException("getChannelInfo() failed", e);
                }
            case 1:
                commonXmppLibWrapper.getClass();
                try {
                    // The manager's leave result is returned as it comes, with no conversion.
                    return commonXmppLibWrapper.channelsManager.leaveChannel(domainBareJid, query);
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e2) {
                    throw new XmppOperationException("leaveChannel() failed", e2);
                }
            case 2:
                commonXmppLibWrapper.getClass();
                try {
                    // Only the guid of the joined channel is returned, not the whole join reply.
                    return commonXmppLibWrapper.channelsManager.joinChannel(domainBareJid, query).getGuid();
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e3) {
                    throw new XmppOperationException("joinChannel() failed", e3);
                }
            default:
                commonXmppLibWrapper.getClass();
                try {
                    SearchForChannelsIQResult searchResult = commonXmppLibWrapper.channelsManager.searchForChannels(domainBareJid, query);
                    // A failed search returns null, but a successful search that finds no channels
                    // returns an empty list, so callers can tell the two apart.
                    if (!searchResult.isFailed()) {
                        ArrayList arrayList = new ArrayList();
                        for (ChannelInfoIQResult channelInfoIQResult : searchResult.getChannelsInfo()) {
                            arrayList.add(new ChatEntity(channelInfoIQResult.getGuid(), channelInfoIQResult.getName(), channelInfoIQResult.getDescription(), channelInfoIQResult.getPrivacy(), channelInfoIQResult.getParticipantJids()));
                        }
                        result = arrayList;
                    }
                    return result;
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e4) {
                    throw new XmppOperationException("searchForChannels() failed", e4);
                }
        }
    }
}

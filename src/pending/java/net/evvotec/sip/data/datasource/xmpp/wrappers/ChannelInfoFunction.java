/*
 * Runs a channel create or modify request as a function the connection guard can invoke. Both
 * requests use the wrapper's channelsManager with the stored domain, channel id, name and
 * description. kind 0 creates a company SMS chat and returns the manager's result unchanged. Any
 * other kind modifies the channel and turns the reply into a ChatEntity. Library failures are
 * rethrown as XmppOperationException naming the operation.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import java.util.Collections;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter;
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelModifyIQResult;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity;
import net.evvotec.sipdata.utils.TextUtil;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jxmpp.jid.DomainBareJid;

public final class ChannelInfoFunction implements XmppConnectionGuard.ThrowableFunction {
    public final int kind;
    public final CommonXmppLibWrapper wrapper;
    public final DomainBareJid domain;
    public final String channelId;
    public final String name;
    public final String description;

    public ChannelInfoFunction(CommonXmppLibWrapper commonXmppLibWrapper, DomainBareJid domainBareJid, String channelId, String name, String description, int i) {
        this.kind = i;
        this.wrapper = commonXmppLibWrapper;
        this.domain = domainBareJid;
        this.channelId = channelId;
        this.name = name;
        this.description = description;
    }

    @Override
    public final Object invoke(Object obj) throws XmppOperationException {
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        String description = this.description;
        String name = this.name;
        String channelId = this.channelId;
        DomainBareJid domainBareJid = this.domain;
        switch (this.kind) {
            case 0:
                CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.channelsManager.createCompanySmsChat(domainBareJid, channelId, name, description);
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
                    throw new XmppOperationException("createCompanySmsChat() failed", e);
                }
            default:
                CarbonExtensionFilter defaultFilter = CommonXmppLibWrapper.CARBON_FILTER;
                commonXmppLibWrapper.getClass();
                try {
                    ChannelModifyIQResult result = commonXmppLibWrapper.channelsManager.modifyChannel(domainBareJid, channelId, name, description);
                    ChannelModifyIQResult.Companion.getClass();
                    ChatEntity chatEntity = null;
                    // An EMPTY reply yields null instead of an entity, so callers have to accept a
                    // null result.
                    if (!result.equals(ChannelModifyIQResult.EMPTY)) {
                        // Values from the reply replace the requested ones unless TextUtil finds
                        // them empty. For example, a request with name "Ops" and description
                        // "Team" and a reply with name "Ops-2" and an empty description give an
                        // entity named "Ops-2" and described as "Team".
                        if (!TextUtil.isEmpty(result.getName())) {
                            name = result.getName();
                        }
                        if (!TextUtil.isEmpty(result.getDescription())) {
                            description = result.getDescription();
                        }
                        // The entity's id is the guid from the reply, its fourth value is an empty
                        // string and its list is the immutable empty list.
                        chatEntity = new ChatEntity(result.getGuid(), name, description, "", Collections.emptyList());
                    }
                    return chatEntity;
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
                    throw new XmppOperationException("updateChannelInfo() failed", e);
                }
        }
    }
}

/*
 * Builds an XMPP message stanza for a thread through the wrapper's message data mapper, without
 * sending it. The connection passed to invoke supplies the sender address and the service
 * discovery manager. Every message part is captured at construction, so invoke takes nothing from
 * its caller except the connection.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import java.util.List;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.data.model.messaging.xmpp.IXmppMessageExtension;
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.stringprep.XmppStringprepException;

public final class CreateXmppMessageFunction implements XmppConnectionGuard.ThrowableFunction {
    public final CommonXmppLibWrapper wrapper;
    public final String threadId;
    public final String recipient;
    public final String body;
    /**
     * Always null for instances made by this constructor, so the mapper receives no custom
     * extension.
     */
    public final IXmppMessageExtension extension;
    public final ReplyMessageExtension replyExtension;
    public final List members;
    /**
     * Always set to Message.Type.chat by the constructor.
     */
    public final Message.Type type;

    public CreateXmppMessageFunction(CommonXmppLibWrapper wrapper, String threadId, String recipient, String body, ReplyMessageExtension replyMessageExtension, List members) {
        Message.Type chat = Message.Type.chat;
        this.wrapper = wrapper;
        this.threadId = threadId;
        this.recipient = recipient;
        this.body = body;
        this.extension = null;
        this.replyExtension = replyMessageExtension;
        this.members = members;
        this.type = chat;
    }

    @Override
    public final Object invoke(Object argument) throws XmppOperationException {
        String threadId = this.threadId;
        String recipient = this.recipient;
        String body = this.body;
        IXmppMessageExtension iXmppMessageExtension = this.extension;
        ReplyMessageExtension replyMessageExtension = this.replyExtension;
        List members = this.members;
        Message.Type type = this.type;
        // The raw ThrowableFunction type hands in an Object, so an argument that is not an
        // AbstractXMPPConnection throws ClassCastException here.
        AbstractXMPPConnection connection = (AbstractXMPPConnection) argument;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        commonXmppLibWrapper.getClass();
        try {
            // On each call the sender is read from connection.getUser(), and the discovery manager
            // is looked up for this same connection.
            return commonXmppLibWrapper.messageDataMapper.buildMessageStanza(ServiceDiscoveryManagerWrapper.getInstance(connection), connection.getUser(), threadId, recipient, body, iXmppMessageExtension, replyMessageExtension, members, type);
        } catch (XmppStringprepException e) {
            // Only XmppStringprepException is caught and wrapped. Anything else thrown by the
            // mapper passes through unchanged.
            throw new XmppOperationException("createNewXmppMessage() failed", e);
        }
    }
}

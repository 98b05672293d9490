/*
 * Watches an XMPP connection for message stanzas that carry an edit-history extension and passes
 * each one to a single registered listener. It also fetches a chat's changes since a point in time
 * with a blocking request. Construction goes through the factory, registers the two extension
 * parsers for the ips:xmpp:editing:0 namespace and installs the stanza listener. Calling code sets
 * or clears the listener field, and the stanza callback reads it again for each stanza.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.editing;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.GetChangesIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MsgHistoryExtension;
import net.evvotec.sip.data.datasource.xmpp.managers.editing.providers.MsgHistoryExtensionProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.editing.providers.RemoveExtensionProvider;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;

public final class MessageEditingManager extends XmppManagerBase {
    /**
     * Factory handed to the base class's instance lookup; its create is the only path to the
     * private constructor shown here.
     */
    private static final XmppManagerFactory Companion = new XmppManagerFactory() {
        @Override // net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
        public XmppManagerBase create(XMPPConnection connection) {
            return new MessageEditingManager(connection, null);
        }
    };
    private MessageListener listener;

    public interface MessageListener {
        void onMessage(Message message);
    }

    private MessageEditingManager(XMPPConnection connection) {
        super(connection);
        // ProviderManager is process-wide, so the null checks keep a second connection's manager
        // from replacing parsers that are already registered.
        if (ProviderManager.getExtensionProvider("msg_history", "ips:xmpp:editing:0") == null) {
            ProviderManager.addExtensionProvider("msg_history", "ips:xmpp:editing:0", new MsgHistoryExtensionProvider());
        }
        if (ProviderManager.getExtensionProvider("remove", "ips:xmpp:editing:0") == null) {
            ProviderManager.addExtensionProvider("remove", "ips:xmpp:editing:0", new RemoveExtensionProvider());
        }
        // Only message stanzas of type normal, chat or groupchat that carry msg_history in this
        // namespace reach the callback; as a synchronous listener it is called in stanza order.
        connection.addSyncStanzaListener(new ChangeStanzaListener(), new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter("msg_history", "ips:xmpp:editing:0"), new OrFilter(MessageTypeFilter.NORMAL_OR_CHAT, MessageTypeFilter.GROUPCHAT)));
    }

    public MessageEditingManager(XMPPConnection connection, DefaultConstructorMarker marker) {
        this(connection);
    }

    public static final MessageListener getListener(MessageEditingManager messageEditingManager) {
        return messageEditingManager.listener;
    }

    public static final XmppManagerFactory getFactory() {
        return Companion;
    }

    public static final MessageEditingManager getInstanceFor(XMPPConnection connection) {
        // The cast holds because this class's factory builds a MessageEditingManager.
        return (MessageEditingManager) getFactory().getInstance(connection);
    }

    private final class ChangeStanzaListener implements StanzaListener {
        public ChangeStanzaListener() {
        }

        @Override // org.jivesoftware.smack.StanzaListener
        public void processStanza(Stanza stanza) {
            MessageListener messageListener;
            if (stanza instanceof Message) {
                Message message = (Message) stanza;
                // Error messages are dropped, and when no listener is set the stanza is ignored
                // rather than queued.
                if (message.getError() != null || (messageListener = MessageEditingManager.getListener(MessageEditingManager.this)) == null) {
                    return;
                }
                messageListener.onMessage(message);
            }
        }
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * timestamp is in milliseconds and is sent in microseconds, e.g. 1500 becomes 1500000. Blocks
     * until the reply arrives or throws.
     */
    public final List<MsgHistoryExtension> getChanges(String chatJid, long timestamp) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        // The reply is handed to MsgHistoryExtension.fromResponse, which builds the returned list.
        return MsgHistoryExtension.fromResponse(sendRequest(new GetChangesIQ(chatJid, TimeUnit.MILLISECONDS.toMicros(timestamp))));
    }

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    public final void setListener(MessageListener messageListener) {
        this.listener = messageListener;
    }
}

/*
 * Registers chat-markers support on an XMPP connection. The constructor advertises the
 * chat-markers feature through service discovery and attaches an asynchronous
 * ChatMarkersStanzaListener that receives only message stanzas carrying an element in that
 * namespace. Instances are created per connection through the static factory, and callers can add
 * MessageStatusListener callbacks to the public listeners list.
 */
package net.evvotec.sip.data.datasource.xmpp.managers;

import java.util.ArrayList;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jxmpp.jid.Jid;

public class ChatMarkersManager extends XmppManagerBase {
    /**
     * Matches message stanzas that carry any element in the chat-markers namespace. The null
     * element name means only the namespace is checked.
     */
    public static final AndFilter markerFilter = new AndFilter(
            StanzaTypeFilter.MESSAGE,
            new StanzaExtensionFilter(null, "urn:xmpp:chat-markers:0")
    );
    public static final XmppManagerFactory<ChatMarkersManager> factory = new XmppManagerFactory<ChatMarkersManager>() {
        @Override
        public final XmppManagerBase create(XMPPConnection connection) {
            return new ChatMarkersManager(connection);
        }
    };
    public final ArrayList<MessageStatusListener> listeners = new ArrayList<>();

    /**
     * Callback that receives the sender, a message id and a group-chat flag.
     */
    public interface MessageStatusListener {
        void onMessageDisplayed(Jid from, String id, boolean isGroupChat);
    }

    public ChatMarkersManager(XMPPConnection connection) {
        super(connection);
        LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP.INSTANCE, AppFeature.User.Messaging.INSTANCE);
        ServiceDiscoveryManager.getInstanceFor(connection).addFeature("urn:xmpp:chat-markers:0");
        connection.addAsyncStanzaListener(new ChatMarkersStanzaListener(this), markerFilter);
    }
}

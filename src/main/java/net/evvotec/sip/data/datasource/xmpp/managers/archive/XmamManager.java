/*
 * Sends archive queries over an XMPP connection and returns the parsed reply. Instances come from
 * the shared factory through getInstanceFor. The constructor registers the parser for "result"
 * elements in the "ips:xmpp:xmam" namespace, so replies can be cast to XmamResultIQ. fetchArchive
 * skips the network entirely for a null or empty query.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.archive;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.XmamRequestIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.XmamResultIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.archive.provider.XmamIQProvider;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

public final class XmamManager extends XmppManagerBase {
    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            return new XmamManager(connection);
        }
    };

    public static final XmppManagerFactory getFactory() {
        return factory;
    }

    public static final XmamManager getInstanceFor(XMPPConnection connection) {
        return (XmamManager) getFactory().getInstance(connection);
    }

    private XmamManager(XMPPConnection connection) {
        super(connection);
        // ProviderManager is a process-wide registry, so this check stops each new manager from
        // registering the same provider again.
        if (ProviderManager.getIQProvider("result", "ips:xmpp:xmam") == null) {
            ProviderManager.addIQProvider("result", "ips:xmpp:xmam", new XmamIQProvider());
        }
    }

    public final XmamResultIQ fetchArchive(String query) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        // A null or empty query returns null and sends nothing, so callers must handle a null
        // result.
        if (query == null || (query.length() > 0) != true) {
            return null;
        }
        // The cast works only because the reply was parsed by XmamIQProvider, which the
        // constructor registered.
        return (XmamResultIQ) sendRequest(new XmamRequestIQ(query));
    }
}

/*
 * Handles nonzas for a QuickstartXMPPConnection and supplies boolean readings of its state, with
 * kind choosing the branch in both accept and get. In accept, kind 4 handles a StreamOpenServer
 * header, kind 5 a Success nonza and any other kind a Failure nonza, all by writing fields and
 * calling methods on the shared connection. In get, kinds 0 to 2 read specific connection flags
 * and any other kind reads l0, which the Success branch sets to true.
 */
package net.evvotec.sip.xmpp;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.evvotec.sip.xmpp.auth.Failure;
import net.evvotec.sip.xmpp.auth.Success;
import net.evvotec.sip.xmpp.presence.PssElement;

import org.jivesoftware.smack.NonzaCallback;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.compression.Java7ZlibInputOutputStream;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.PresenceBuilder;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.Supplier;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Nonza listener and state supplier for a connection; the behaviour is selected by {@code kind}.
 */
public final class ConnectionNonzaListener implements NonzaCallback.NonzaListener, Supplier {
    /**
     * Fixed at construction; kinds 0 to 3 make sense only for get, because accept sends them to
     * the Failure branch.
     */
    public final int kind;
    public final QuickstartXMPPConnection connection;

    public ConnectionNonzaListener(QuickstartXMPPConnection connection, int i) {
        this.kind = i;
        this.connection = connection;
    }

    @Override
    public final void accept(Nonza nonza) {
        int i = this.kind;
        QuickstartXMPPConnection connection = this.connection;
        switch (i) {
            case 4:
                // The cast throws ClassCastException if a kind 4 listener receives any other nonza
                // type.
                StreamOpenServer streamOpenServer = (StreamOpenServer) nonza;
                Logger logger = QuickstartXMPPConnection.t0;
                connection.getClass();
                // Dummy stream headers are ignored and leave the connection unchanged.
                if (!streamOpenServer.isDummy()) {
                    Logger logger2 = QuickstartXMPPConnection.t0;
                    try {
                        String defaultNamespace = streamOpenServer.getDefaultNamespace();
                        // A wrong default namespace is thrown here but caught below and handed to
                        // b0, so accept itself does not throw.
                        if (!"jabber:client".equals(defaultNamespace)) {
                            throw new IllegalStateException("Unexpected namespace: " + defaultNamespace);
                        }
                        connection.o0 = new XmlEnvironment(streamOpenServer.getNamespace(), streamOpenServer.getLanguage(), null);
                        String from = streamOpenServer.getFrom();
                        // Without a from value, the domain check and the calls to w0 and x0 are
                        // all skipped.
                        if (from != null) {
                            try {
                                DomainBareJid b = JidCreate.b(from);
                                Jid jid = connection.r0.a;
                                // A mismatch only logs a warning, and the stream continues.
                                if (!jid.f0(b)) {
                                    logger2.warning("Domain reported by server '" + b + "' does not match configured domain '" + jid + "'");
                                }
                            } catch (XmppStringprepException e) {
                                // A from value that is not a valid JID is logged, and processing
                                // still goes on to w0 and x0.
                                logger2.log(Level.WARNING, "XMPP service domain '" + from + "' as reported by server could not be transformed to a valid JID", e);
                            }
                            connection.w0();
                            connection.x0();
                        }
                    } catch (Exception e3) {
                        connection.b0(e3);
                    }
                }
                return;
            case 5:
                Success success = (Success) nonza;
                Logger logger3 = QuickstartXMPPConnection.t0;
                connection.getClass();
                Date date = success.getDate();
                if (date != null) {
                    // Local time minus server time in milliseconds: a server date of 9,400 read at
                    // local time 10,000 gives 600, and a missing date gives 0.
                    connection.p0 = System.currentTimeMillis() - date.getTime();
                } else {
                    connection.p0 = 0L;
                }
                connection.l0 = true;
                connection.c0();
                // A presence is sent first only when s0 is false; both paths end with the same v0
                // and x0 calls.
                if (!connection.s0) {
                    try {
                        StanzaBuilder builder = new PresenceBuilder((String) null);
                        builder.X = connection.n.G0();
                        PresenceBuilder presenceBuilder = (PresenceBuilder) builder.f(connection.n);
                        presenceBuilder.x0 = success.getStatus();
                        Stanza presence = new Presence(presenceBuilder);
                        presence.addExtension(new PssElement(success.getPresence()));
                        connection.g0(presence);
                    } catch (InterruptedException unused2) {
                        // Restores the interrupt flag that catching the exception cleared, so code
                        // further up the thread can still see it.
                        Thread.currentThread().interrupt();
                    } finally {
                        // Runs whether or not the send succeeded; exceptions other than
                        // interruption still leave accept, but only after these calls.
                        connection.v0(true, new Java7ZlibInputOutputStream());
                        connection.x0();
                    }
                } else {
                    connection.v0(true, new Java7ZlibInputOutputStream());
                    connection.x0();
                }
                return;
            default:
                // Every kind other than 4 and 5 lands here and expects a Failure nonza.
                Failure failure = (Failure) nonza;
                Logger logger4 = QuickstartXMPPConnection.t0;
                connection.getClass();
                // The stored exception carries the server's failure text, and c0 is then called,
                // as on the Success path.
                connection.u = new SmackException.SmackSaslException("Auth failed. Reason: " + failure.getText());
                connection.c0();
                return;
        }
    }

    @Override
    public final Object get() {
        int i = this.kind;
        QuickstartXMPPConnection connection = this.connection;
        switch (i) {
            case 0:
                // True only when both i0.e and j0.d are false; if either flag is set, the result
                // is false.
                return Boolean.valueOf((connection.i0.e || connection.j0.d) ? false : true);
            case 1:
                return Boolean.valueOf(connection.k0);
            case 2:
                return Boolean.valueOf(connection.m0);
            default:
                return Boolean.valueOf(connection.l0);
        }
    }
}

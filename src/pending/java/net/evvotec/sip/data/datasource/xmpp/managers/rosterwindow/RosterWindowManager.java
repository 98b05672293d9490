package net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow;

import h.b0.i_2;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import h.w.c.t;
import h.w.c.y;

import java.util.LinkedHashSet;
import java.util.Set;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow.elements.RosterWindowIQ;
import net.evvotec.sipdata.utils.log.LazyLoggerProvider;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Sends the set of JIDs making up the roster window as a RosterWindowIQ and logs what was sent.
 */
public final class RosterWindowManager extends XmppManagerBase {
    public static final Companion Companion = new Companion(null);

    static final i_2[] propertyDelegates;

    static {
        t loggerProperty = new t(y.a(RosterWindowManager.class), "logger", "getLogger()Lnet/evvotec/sipdata/utils/log/ILogger;");
        y.a(loggerProperty);
        propertyDelegates = new i_2[]{loggerProperty};
    }

    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            return new RosterWindowManager(connection, null);
        }
    };
    private final Lazy logger = LazyLoggerProvider.lazyLogger(this, AppSoftwareLevel.DataSource.Network.Protocol.XMPP.INSTANCE, AppFeature.Xmpp.Presence.INSTANCE);

    public RosterWindowManager(XMPPConnection xmppConnection, DefaultConstructorMarker marker) {
        super(xmppConnection);
    }

    public static final XmppManagerFactory getFactory() {
        return factory;
    }

    /**
     * Returns false without sending if there is no connection or it is not authenticated.
     * Otherwise it returns true once the send step is reached.
     */
    public final boolean updateRosterWindow(Set<String> newWindow) throws InterruptedException, SmackException.NotConnectedException {
        Intrinsics.checkNotNullParameter(newWindow, "newWindow");
        XMPPConnection connection = connection();
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        // If getOwnBareJid gives null, the window is sent exactly as the caller passed it.
        String ownBareJid = getOwnBareJid();
        if (ownBareJid != null) {
            // The own JID is always part of the roster window
            Intrinsics.checkNotNull(newWindow, "$this$plus");
            // Copies into a new set instead of adding to newWindow, so the caller's set is never
            // changed. The capacity leaves room for one extra entry. If the caller already
            // included the own JID, the set keeps a single copy. For example, three other JIDs are
            // sent as four.
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(h.r.e_2.a(newWindow.size() + 1));
            linkedHashSet.addAll(newWindow);
            linkedHashSet.add(ownBareJid);
            newWindow = linkedHashSet;
        }
        // The connection is read again here. If it has become null, the send is skipped, but the
        // update is still logged and true is returned.
        XMPPConnection currentConnection = connection();
        if (currentConnection != null) {
            currentConnection.sendStanza(new RosterWindowIQ(newWindow, 0L, 2, null));
        }
        Lazy loggerLazy = this.logger;
        i_2 loggerProperty = propertyDelegates[0];
        ((Logger) loggerLazy.getValue()).debug("[Roster window updated to " + newWindow.size() + ": " + newWindow + ']', null);
        return true;
    }

    /**
     * Null when there is no connection or no user on it.
     */
    public final String getOwnBareJid() {
        j.c.a.Lazy user;
        XMPPConnection connection = connection();
        if (connection == null || (user = connection.getUser()) == null) {
            return null;
        }
        return user.L();
    }

    @Override
    protected Logger getLogger() {
        Lazy loggerLazy = this.logger;
        i_2 loggerProperty = propertyDelegates[0];
        return (Logger) loggerLazy.getValue();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

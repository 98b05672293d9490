/*
 * Provides the shared base for stanza listeners that attach to an XMPP connection and stamp events
 * with server time. A subclass supplies the filter. register keeps weak references to the
 * connection and the time manager and adds this object as an asynchronous stanza listener with
 * that filter. unregister removes it while the connection is still reachable, and does nothing
 * before register or after the connection is collected.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners;

import java.lang.ref.WeakReference;

import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;

public abstract class BaseGlobalMucListener implements StanzaListener {
    /**
     * Held weakly so the listener does not keep the connection alive; null until register runs.
     */
    public WeakReference<AbstractXMPPConnection> connectionRef;
    public WeakReference<ServerTimeManager> managerRef;

    public abstract StanzaFilter getFilter();

    public final void register(AbstractXMPPConnection abstractXMPPConnection, ServerTimeManager serverTimeManager) {
        this.connectionRef = new WeakReference<>(abstractXMPPConnection);
        this.managerRef = new WeakReference<>(serverTimeManager);
        abstractXMPPConnection.addAsyncStanzaListener(this, getFilter());
    }

    public final void unregister() {
        AbstractXMPPConnection abstractXMPPConnection;
        WeakReference<AbstractXMPPConnection> connectionReference = this.connectionRef;
        if (connectionReference != null) {
            abstractXMPPConnection = connectionReference.get();
        } else {
            abstractXMPPConnection = null;
        }
        if (abstractXMPPConnection != null) {
            abstractXMPPConnection.removeAsyncStanzaListener(this);
        }
    }

    /**
     * Returns the manager's value only when both weak references are set and neither target has
     * been collected; otherwise, including before register, it returns System.currentTimeMillis().
     */
    public final long getServerTime() {
        ServerTimeManager serverTimeManager;
        AbstractXMPPConnection connection;
        WeakReference<ServerTimeManager> managerReference = this.managerRef;
        AbstractXMPPConnection abstractXMPPConnection = null;
        if (managerReference != null) {
            serverTimeManager = managerReference.get();
        } else {
            serverTimeManager = null;
        }
        WeakReference<AbstractXMPPConnection> connectionReference = this.connectionRef;
        if (connectionReference != null) {
            connection = connectionReference.get();
        } else {
            connection = null;
        }
        if (serverTimeManager != null && connection != null) {
            abstractXMPPConnection = connection;
        }
        if (serverTimeManager != null && abstractXMPPConnection != null) {
            return serverTimeManager.achievedServerTime(abstractXMPPConnection);
        }
        return System.currentTimeMillis();
    }
}

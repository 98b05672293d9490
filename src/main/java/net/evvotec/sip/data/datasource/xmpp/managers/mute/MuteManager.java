/*
 * Manages chat muting over XMPP. It fetches the muted chat JIDs with a blocking request, sends
 * mute and unmute requests for a collection of JIDs, and keeps a list of listeners for mute
 * changes. Construction goes through the factory, registers IQ parsers for the muted_chats and
 * mute elements in the ips:xmpp:mute namespace, and attaches an asynchronous listener for
 * MuteElement stanzas.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.GetMutedChatsIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.GetMutedChatsIQResult;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteChatsIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteElement;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.UnmuteChatsIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.providers.GetMutedChatsIQProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.mute.providers.MuteChatsIQProvider;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

public final class MuteManager extends XmppManagerBase {
    private static final XmppManagerFactory Companion;
    private static final StanzaFilter mutedFilter;
    private final List<MuteListener> listeners;

    public interface MuteListener {
        void onMuteChanged(boolean muted, Collection<String> chatJids);
    }

    static {
        // Matches any stanza that is an instance of MuteElement; it is built once and shared by
        // every manager.
        StanzaFilter mutedFilter2 = new StanzaTypeFilter(MuteElement.class);
        mutedFilter = mutedFilter2;
        Companion = new XmppManagerFactory() {
            @Override // net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
            public XmppManagerBase create(XMPPConnection connection) {
                return new MuteManager(connection, null);
            }
        };
    }

    private MuteManager(XMPPConnection connection) {
        super(connection);
        // The provider registry is process-wide, so existing parsers are left in place rather than
        // registered again for each connection.
        if (ProviderManager.getIQProvider("muted_chats", "ips:xmpp:mute") == null) {
            ProviderManager.addIQProvider("muted_chats", "ips:xmpp:mute", new GetMutedChatsIQProvider());
        }
        if (ProviderManager.getIQProvider("mute", "ips:xmpp:mute") == null) {
            ProviderManager.addIQProvider("mute", "ips:xmpp:mute", new MuteChatsIQProvider());
        }
        connection.addAsyncStanzaListener(new MuteStanzaListener(this), mutedFilter);
        this.listeners = new ArrayList<>();
    }

    public MuteManager(XMPPConnection connection, DefaultConstructorMarker marker) {
        this(connection);
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the same listeners.
     */
    public static final List getListeners(MuteManager muteManager) {
        return muteManager.listeners;
    }

    public static final XmppManagerFactory getFactory() {
        return Companion;
    }

    public static final MuteManager getInstanceFor(XMPPConnection connection) {
        return (MuteManager) getFactory().getInstance(connection);
    }

    public final Collection<String> getMutedChats() throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        // The cast assumes the muted_chats reply was parsed into a GetMutedChatsIQResult; any
        // other reply type throws ClassCastException.
        return ((GetMutedChatsIQResult) sendRequest(new GetMutedChatsIQ())).getJids();
    }

    public final boolean muteChats(Collection<String> chatJids) {
        // The boolean passed with the JIDs is fixed to true for both mute and unmute requests.
        return sendIq(new MuteChatsIQ(chatJids, true));
    }

    public final boolean unmuteChats(Collection<String> chatJids) {
        return sendIq(new UnmuteChatsIQ(chatJids, true));
    }

    public final void addListener(MuteListener muteListener) {
        // ArrayList keeps duplicates, so adding the same listener twice registers it twice, and
        // removeListener drops only one occurrence.
        this.listeners.add(muteListener);
    }

    public final void removeListener(MuteListener muteListener) {
        this.listeners.remove(muteListener);
    }
}

/*
 * Handles XEP-0085 chat states in both directions on one connection. For outgoing states,
 * updateChatState stores the last state per chat and sends a state message only when it changes,
 * re-sending composing on a timer. For incoming states, the attached ChatStateStanzaListener
 * resolves the sender and calls notifyChatStateListeners. It also uses composingTimers to expire a
 * composing state that is not refreshed within 10 s. Managers compare and hash by their
 * connection, so two instances on the same connection are equal.
 */
package net.evvotec.sip.data.datasource.xmpp.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import net.evvotec.sip.data.model.messaging.mapper.ChatWrapper;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.rx.RxSchedulers;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jxmpp.jid.Jid;

import rx.Observable;
import rx.Subscription;

public class ChatStateManager extends XmppManagerBase {
    public static final XmppManagerFactory<ChatStateManager> factory;
    public static final AndFilter chatStateFilter;
    /**
     * Periodic subscription that re-sends composing. It is cancelled on every state change made
     * through updateChatState.
     */
    public Subscription composingTimer;
    /**
     * Last outgoing state per chat. A chat with no entry reads as null, so the first real state
     * always counts as a change.
     */
    public final HashMap<ChatWrapper, ChatState> chatStates = new HashMap<>();
    /**
     * Pending 10 s expiry timers for incoming composing states, keyed by the resolved sender JID.
     * ChatStateStanzaListener reads and writes this map.
     */
    public final HashMap<Jid, Subscription> composingTimers = new HashMap<>();
    public final ArrayList<ChatStateListener> listeners = new ArrayList<>();
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP.INSTANCE, AppFeature.User.Messaging.INSTANCE);

    public interface ChatStateListener {
        void onChatStateChanged(Jid messageFrom, Jid messageTo, ChatState state);
    }

    static {
        StanzaTypeFilter stanzaTypeFilter = StanzaTypeFilter.MESSAGE;
        factory = new XmppManagerFactory<ChatStateManager>() {
            @Override
            public final XmppManagerBase create(XMPPConnection connection) {
                return new ChatStateManager(connection);
            }
        };
        // Passes only message stanzas that carry an element in the chat-states namespace. This is
        // why the listener can cast the extension without a null check.
        chatStateFilter = new AndFilter(stanzaTypeFilter, new StanzaExtensionFilter(null, "http://jabber.org/protocol/chatstates"));
    }

    public ChatStateManager(XMPPConnection connection) {
        super(connection);
        ServiceDiscoveryManager.getInstanceFor(connection).addFeature("http://jabber.org/protocol/chatstates");
        connection.addAsyncStanzaListener(new ChatStateStanzaListener(this, connection), chatStateFilter);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return connection().equals(((ChatStateManager) other).connection());
    }

    /**
     * Runs each listener in list order on the caller's thread. Holding the manager's lock keeps
     * listeners from being called while updateChatState is updating chatStates.
     */
    public final synchronized void notifyChatStateListeners(Jid from, Jid to, ChatState state) {
        Iterator<ChatStateListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onChatStateChanged(from, to, state);
        }
    }

    public final int hashCode() {
        return connection().hashCode();
    }

    /**
     * The lock covers only the map check and update. Sending happens outside it, so a slow send
     * does not block notifications.
     */
    public final void updateChatState(ChatWrapper chatWrapper, ChatState state) {
        boolean changed = false;
        synchronized (this) {
            // Comparison by identity works because ChatState is an enum. Setting active twice in a
            // row sends only one message.
            if (this.chatStates.get(chatWrapper) != state) {
                this.chatStates.put(chatWrapper, state);
                changed = true;
            }
        }
        if (changed) {
            // Any change stops earlier composing resends. For example, moving from composing to
            // paused cancels the timer, then sends paused once.
            RxExtensions.unsubscribeSafely(this.composingTimer);
            if (state == ChatState.composing) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // While composing, the state is re-sent periodically: at once, then more often than
                // the 10 s after which receivers drop a composing state.
                this.composingTimer = Observable.interval(0L, 5000L, unit, RxSchedulers.io()).subscribe(tick -> {
                    Message composing = new Message();
                    composing.addExtension(new ChatStateExtension(ChatState.composing));
                    chatWrapper.send(composing);
                }, new ChatStateErrorHandler(this, 0));
                return;
            }
            Message message = new Message();
            message.addExtension(new ChatStateExtension(state));
            chatWrapper.send(message);
        }
    }
}

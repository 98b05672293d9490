package net.evvotec.sip.data.datasource.xmpp.managers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.rx.RxSchedulers;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Domainpart;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

import rx.Completable;
import rx.Subscription;

/**
 * Turns each incoming chat-state message into a listener notification on the manager.
 */
public final class ChatStateStanzaListener implements StanzaListener {
    public final ChatStateManager manager;
    public final XMPPConnection connection;

    public ChatStateStanzaListener(ChatStateManager manager, XMPPConnection connection) {
        this.manager = manager;
        this.connection = connection;
    }

    @Override
    public void processStanza(Stanza stanza) {
        EntityBareJid from;
        EntityBareJid realFrom;
        // Error stanzas are dropped before any parsing.
        if (stanza.getError() != null) {
            return;
        }
        try {
            if (stanza instanceof Message) {
                // In group chat the from JID is the room and the resource identifies the occupant.
                // The occupant, not the room, is used as the real sender and as the timer key.
                if (((Message) stanza).getType() == Message.Type.groupchat) {
                    from = stanza.getFrom().asEntityBareJidIfPossible();
                    Resourcepart resourcepart = stanza.getFrom().getResourceOrNull();
                    // Without a resource the occupant cannot be identified, so the message is
                    // ignored.
                    if (resourcepart == null) {
                        return;
                    }
                    try {
                        realFrom = JidCreate.entityBareFrom(resourcepart.toString());
                    } catch (XmppStringprepException e) {
                        // The resource is not a bare JID: build one from it and the connection's domain
                        Localpart localpart = Localpart.from(resourcepart.toString());
                        Domainpart domainpart = this.connection.getXMPPServiceDomain().getDomain();
                        realFrom = JidCreate.entityBareFrom(localpart, domainpart);
                    }
                } else {
                    from = stanza.getFrom().asEntityBareJidIfPossible();
                    realFrom = from;
                }
                if (from == null || realFrom == null) {
                    return;
                }
                // Comparing bare JIDs ignores the resource, so states echoed from any of the
                // user's own clients are also ignored.
                Jid myJid = this.connection.getUser();
                // Ignore chat states sent by the user itself
                if (realFrom.asBareJid().compareTo(myJid.asBareJid()) == 0) {
                    return;
                }
                ChatStateExtension extension = (ChatStateExtension) stanza.getExtension("http://jabber.org/protocol/chatstates");
                HashMap<Jid, Subscription> composingTimers = this.manager.composingTimers;
                // Any pending expiry for this sender is cancelled first, so a new state always
                // replaces it. A repeated composing therefore restarts the 10 s window.
                RxExtensions.unsubscribeSafely(composingTimers.get(realFrom));
                if (extension.getChatState() == ChatState.composing) {
                    this.manager.notifyChatStateListeners(from, realFrom, extension.getChatState());
                    // If no new state arrives from this sender within 10 s, a
                    // CompletionCleanupAction built with the manager, room-or-sender JID and real
                    // sender is run. A timer error is logged through mode 1.
                    composingTimers.put(realFrom, Completable.timer(10000L, TimeUnit.MILLISECONDS, RxSchedulers.io()).subscribe(new CompletionCleanupAction(this.manager, from, realFrom, 0), new ChatStateErrorHandler(this.manager, 1)));
                    return;
                }
                this.manager.notifyChatStateListeners(from, realFrom, extension.getChatState());
            }
        } catch (XmppStringprepException e) {
            this.manager.logger.errorWithMessage(e, "[Packet parsing failed]", null);
        }
    }
}

/*
 * processStanza casts each stanza to Message, so it expects only message stanzas. When the
 * displayed extension is present and the sender is known, it passes each of the manager's
 * listeners the sender, the marked message id and whether the message is a group chat.
 */
package net.evvotec.sip.data.datasource.xmpp.managers;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;

/**
 * Tells the manager's listeners which message a displayed marker (XEP-0333) points at; other
 * markers are not shown to the user.
 */
public final class ChatMarkersStanzaListener implements StanzaListener {
    private final ChatMarkersManager manager;

    public ChatMarkersStanzaListener(ChatMarkersManager manager) {
        this.manager = manager;
    }

    @Override
    public void processStanza(Stanza stanza) {
        ChatMarkersElements.DisplayedExtension displayed = ChatMarkersElements.DisplayedExtension.from((Message) stanza);
        if (displayed == null || stanza.getFrom() == null) {
            return;
        }
        boolean isGroupChat = ((Message) stanza).getType() == Message.Type.groupchat;
        // Listeners are called while the lock on the manager's listener collection is held, so a
        // slow listener delays any other code that takes that lock.
        synchronized (manager.listeners) {
            for (ChatMarkersManager.MessageStatusListener listener : manager.listeners) {
                listener.onMessageDisplayed(stanza.getFrom(), displayed.getId(), isGroupChat);
            }
        }
    }
}

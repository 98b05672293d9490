/*
 * Turns multi-user chat invitations into chat-added events for a listener. Invitations arrive
 * directly through invitationReceived or as received carbon copies. Copies are matched against
 * INVITATION_FILTER and resolved to a room through the weakly held chat manager. Both paths end in
 * reportChatAdded, which builds an AffiliationChangeEntity and hands it to chatAddListener.
 * managerRef is not set by the constructor and has to be assigned before any carbon copy arrives,
 * since handleCarbonCopy reads it directly.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners;

import java.lang.ref.WeakReference;

import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil;
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity;
import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.carbons.CarbonCopyReceivedListener;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityJid;

public class MucInvitationListener implements InvitationListener, CarbonCopyReceivedListener {
    public final IChatAddListener chatAddListener;
    /**
     * Weak, so once the manager has been collected handleCarbonCopy drops invitations instead of
     * resolving rooms.
     */
    public WeakReference<MultiUserChatManager> managerRef;
    public WeakReference ownerRef = new WeakReference<>(null);
    /**
     * Accepts message stanzas that carry a MUCUser extension and are not of type error.
     */
    public static final AndFilter INVITATION_FILTER = new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter(new MUCUser()), new NotFilter(MessageTypeFilter.ERROR));

    public MucInvitationListener(MucXmppLibWrapper mucXmppLibWrapper) {
        this.chatAddListener = mucXmppLibWrapper;
    }

    @Override // org.jivesoftware.smackx.muc.InvitationListener
    public final void invitationReceived(XMPPConnection connection, MultiUserChat room, EntityJid inviter, String reason, String password, Message message, MUCUser.Invite invitation) {
        reportChatAdded(room, inviter, message);
    }

    /**
     * The entity is built from a fresh stanza id, the room JID, the local clock as timestamp, the
     * bare JID of the message's recipient, the inviter's bare JID and owner affiliation. The
     * recipient stays empty if the message has no to address or it has no entity bare form.
     * Nothing is reported when chatAddListener is null.
     */
    public final void reportChatAdded(MultiUserChat multiUserChat, EntityJid entityJid, Message message) {
        EntityJid toJid;
        if (this.chatAddListener != null) {
            IChatAddListener iChatAddListener = this.chatAddListener;
            String recipient = "";
            if (message.getTo() != null && (toJid = message.getTo().asEntityBareJidIfPossible()) != null) {
                recipient = toJid.asEntityBareJidString();
            }
            iChatAddListener.onChatAdded(multiUserChat, new AffiliationChangeEntity(StanzaIdUtil.nextId(), null, multiUserChat.getRoom().toString(), System.currentTimeMillis(), recipient, entityJid.asEntityBareJidString(), new MUCAffiliationEx(MUCAffiliation.owner, null), true));
        }
    }

    @Override // org.jivesoftware.smackx.carbons.CarbonCopyReceivedListener
    public final void onCarbonCopyReceived(CarbonExtension.Direction direction, Message carbonCopy, Message wrappingMessage) {
        // Only carbons in the received direction are handled; sent copies return at once.
        if (direction != CarbonExtension.Direction.received) {
            return;
        }
        handleCarbonCopy(carbonCopy);
    }

    public final void handleCarbonCopy(Message message) {
        // The room comes from the copy's sender. An invitation is dropped if its from address has
        // no bare entity form, if it has no invite element, or if the manager has been collected.
        if (message != null && INVITATION_FILTER.accept(message)) {
            MultiUserChatManager multiUserChatManager = this.managerRef.get();
            MUCUser mucUser = MUCUser.from(message);
            if (mucUser.getInvite() != null && multiUserChatManager != null) {
                EntityBareJid roomJid = message.getFrom().asEntityBareJidIfPossible();
                if (roomJid == null) {
                    return;
                }
                MultiUserChat chat = multiUserChatManager.getMultiUserChat(roomJid);
                EntityJid inviter = mucUser.getInvite().getFrom();
                mucUser.getPassword();
                reportChatAdded(chat, inviter, message);
            }
        }
    }

    public interface IChatAddListener {
        void onChatAdded(MultiUserChat multiUserChat, AffiliationChangeEntity affiliationChangeEntity);
    }
}

/*
 * Builds a recent-chats list by sending two IQ queries one after the other, first the group-chat
 * list (g2s) and then the chat history (c2s), waiting for each reply. Group-list entries are
 * merged into the history items, and the merged list is then filtered into a fresh result. The
 * constructor registers parsers for both replies in the static ProviderManager. If the shared
 * conference-service value on ChatHistoryIQProvider is still unset, it is filled in from service
 * discovery between the two queries.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.chatslist;

import j.c.a.b;

import java.util.Iterator;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist.GroupChatsJoinIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist.GroupChatsListIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist.GroupChatsListIQProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist.GroupChatsListResult;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.recentchats.ChatHistoryIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.recentchats.ChatHistoryIQProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.chatslist.recentchats.RecentChatsResult;
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper;
import net.evvotec.sip.domain.repository.features.FeaturesRepository;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.IQReplyFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;

public final class ChatsManager extends XmppManagerBase {
    /**
     * This field stays null until setFactory runs or getInstance creates a factory lazily.
     */
    private static XmppManagerFactory<ChatsManager> FACTORY;

    public ChatsManager(XMPPConnection connection, final FeaturesRepository featuresRepository) {
        super(connection);

        // Each registration happens only once per process, so the parsers keep the
        // featuresRepository of the first manager that registered them.
        if (ProviderManager.getIQProvider("c2s", "ips:xmpp:c2s") == null) {
            ProviderManager.addIQProvider("c2s", "ips:xmpp:c2s", new ChatHistoryIQProvider(featuresRepository));
        }

        if (ProviderManager.getIQProvider("g2s", "ips:xmpp:g2s") == null) {
            ProviderManager.addIQProvider("g2s", "ips:xmpp:g2s", new GroupChatsListIQProvider(featuresRepository));
        }
    }

    public static ChatsManager getInstance(XMPPConnection connection, FeaturesRepository featuresRepository) {
        // Only the first call's featuresRepository configures the factory; later calls reuse that
        // factory whatever repository they pass.
        if (getFactory() == null) {
            setFactory(new ChatsManagerFactory(featuresRepository));
        }

        XmppManagerFactory<ChatsManager> factory = ChatsManager.getFactory();

        return factory.getManager(connection);
    }

    public static XmppManagerFactory<ChatsManager> getFactory() {
        return FACTORY;
    }

    public void joinGroupChats() throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException, XMPPException.XMPPErrorException, SmackException.NoResponseException {
        // The stanza is sent without a collector, so no reply is awaited or checked here.
        getAuthenticatedConnectionOrThrow().sendStanza(new GroupChatsJoinIQ());
    }

    public RecentChatsResult fetchChats() throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException, XMPPException.XMPPErrorException, SmackException.NoResponseException {
        XMPPConnection connection = getAuthenticatedConnectionOrThrow();

        GroupChatsListIQ getGroupChatsList = new GroupChatsListIQ();
        // The collector is created before sending so that a fast reply is not missed;
        // IQReplyFilter matches the reply to this request.
        StanzaCollector groupChatsCollector = connection.createStanzaCollector(new IQReplyFilter(getGroupChatsList, connection));

        GroupChatsListResult groupChatsListResult;

        try {
            connection.sendStanza(getGroupChatsList);
            // This waits up to the MAM reply timeout and throws if no reply arrives or if an error
            // reply arrives. The cast assumes the registered g2s parser produced the stanza.
            Stanza groupChatsStanza = groupChatsCollector.nextResultOrThrow(connection.getMAMReplyTimeout());
            groupChatsListResult = (GroupChatsListResult) groupChatsStanza;
        } finally {
            // Cancelling in finally removes the collector from the connection even when waiting
            // throws.
            groupChatsCollector.cancel();
        }

        // Discovery runs only while the shared value is null. When no conference service is found
        // it stays null, so the lookup is repeated on the next call.
        if (ChatHistoryIQProvider.getSharedChat() == null) {
            b conferenceService = ServiceDiscoveryManagerWrapper.Companion.getInstanceFor(connection).findConferenceService();

            if (conferenceService != null) {
                ChatHistoryIQProvider.setSharedChat(conferenceService.toString());
            } else {
                ChatHistoryIQProvider.setSharedChat(null);
            }

        }

        ChatHistoryIQ chatHistoryIQ = new ChatHistoryIQ();

        StanzaCollector chatHistoryCollector = connection.createStanzaCollector(new IQReplyFilter(chatHistoryIQ, connection));

        RecentChatsResult recentChatsResult;

        try {
            connection.sendStanza(chatHistoryIQ);
            Stanza chatHistoryStanza = chatHistoryCollector.nextResultOrThrow(connection.getMAMReplyTimeout());
            recentChatsResult = (RecentChatsResult) chatHistoryStanza;
        } finally {
            chatHistoryCollector.cancel();
        }

        // Merge the group chat list into the recent chats
        Iterator<GroupChatsListResult.GroupChatsListItem> it = groupChatsListResult.getItems().iterator();
        while (it.hasNext()) {
            GroupChatsListResult.GroupChatsListItem next = it.next();
            // History items are looked up by room JID. A match is flagged as a group chat and
            // takes the list's privacy, subject, reply and format, while an unmatched room is
            // appended as a new item.
            RecentChatsResult.RecentChatItem recentChatItem = recentChatsResult.findItem(next.getRoomJid());

            if (recentChatItem != null) {
                recentChatItem.setGroupChat(true);
                recentChatItem.setPrivacy(next.getPrivacy());
                recentChatItem.setSubject(next.getSubject());
                recentChatItem.setReply(next.getReply());
                recentChatItem.setFormat(next.getFormat());
            } else {
                recentChatsResult.addItem(new RecentChatsResult.RecentChatItem(next));
            }
        }

        String childElementName = recentChatsResult.getChildElementName();
        String childElementNamespace = recentChatsResult.getChildElementNamespace();
        // The copy keeps the reply's element name and namespace but holds only group chats with at
        // least one participant and one-to-one chats with a last message. For example, a non-group
        // item whose last message is null is dropped.
        RecentChatsResult recentChatsResult2 = new RecentChatsResult(childElementName, childElementNamespace);

        for (RecentChatsResult.RecentChatItem item : recentChatsResult.getItems()) {
            if (item.isGroupChat() && !item.getParticipants().isEmpty()) {
                recentChatsResult2.addItem(item);
            } else if (!item.isGroupChat() && item.getLastMessage() != null) {
                recentChatsResult2.addItem(item);
            }
        }

        // Metadata from the history reply is carried over unchanged to the filtered result.
        recentChatsResult2.setMetadata(recentChatsResult.getMetadata());
        return recentChatsResult2;
    }

    public static void setFactory(XmppManagerFactory<ChatsManager> xmppManagerFactory) {
        FACTORY = xmppManagerFactory;
    }
}

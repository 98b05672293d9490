/*
 * Defines an empty IQ of type get with child element g2s in namespace ips:xmpp:g2s. ChatsManager
 * sends it and waits for the reply, which GroupChatsListIQProvider parses into a
 * GroupChatsListResult.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist;

import org.jivesoftware.smack.packet.IQ;

public final class GroupChatsListIQ extends IQ {
    public static final GroupChatsListIQCompanion Companion = new GroupChatsListIQCompanion();
    public static final String ELEMENT_NAME = "g2s";
    public static final String NAMESPACE = "ips:xmpp:g2s";

    public GroupChatsListIQ() {
        super(ELEMENT_NAME, NAMESPACE);
        // The get type is the only difference from GroupChatsJoinIQ, which sends the same empty
        // element as set.
        setType(IQ.Type.get);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }

    public static final class GroupChatsListIQCompanion {
        private GroupChatsListIQCompanion() {
        }
    }
}

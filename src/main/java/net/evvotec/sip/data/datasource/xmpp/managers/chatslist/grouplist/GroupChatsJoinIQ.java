/*
 * Defines an empty IQ of type set with child element g2s in namespace ips:xmpp:g2s.
 * ChatsManager.joinGroupChats sends it without waiting for a reply.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist;

import org.jivesoftware.smack.packet.IQ;

public final class GroupChatsJoinIQ extends IQ {

    public static final GroupChatsJoinIQCompanion Companion = new GroupChatsJoinIQCompanion();
    public static final String ELEMENT_NAME = "g2s";
    public static final String NAMESPACE = "ips:xmpp:g2s";

    public GroupChatsJoinIQ() {
        super(ELEMENT_NAME, NAMESPACE);
        // GroupChatsListIQ uses the same element and namespace, so the set type is the only thing
        // distinguishing this request on the wire.
        setType(IQ.Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The opening tag is closed with no child content, so the element is sent empty.
        xml.rightAngleBracket();
        return xml;
    }

    public static final class GroupChatsJoinIQCompanion {
        private GroupChatsJoinIQCompanion() {
        }
    }
}

/*
 * Builds a get-type IQ request whose only payload is an empty c2s element in the ips:xmpp:c2s
 * namespace.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.chatslist.recentchats;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jivesoftware.smack.packet.IQ;

public final class ChatHistoryIQ extends IQ {
    public static final ChatHistoryIQCompanion Companion = new ChatHistoryIQCompanion(null);
    public static final String ELEMENT_NAME = "c2s";
    public static final String NAMESPACE = "ips:xmpp:c2s";

    public ChatHistoryIQ() {
        super(ELEMENT_NAME, NAMESPACE);
        // The type is set once here, and nothing else in the class changes it.
        setType(IQ.Type.get);
    }

    @Override // org.jivesoftware.smack.packet.IQ
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        // Only closes the opening tag, so the child element carries no attributes and no content.
        xml.rightAngleBracket();
        return xml;
    }

    public static final class ChatHistoryIQCompanion {
        private ChatHistoryIQCompanion() {
        }

        public ChatHistoryIQCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

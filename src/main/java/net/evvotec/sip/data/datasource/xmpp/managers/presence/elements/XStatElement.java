/*
 * Presence extension xstat in namespace ips:xmpp:xstat, holding an optional state string that
 * toXML writes as a child element.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class XStatElement implements ExtensionElement {
    public static final String ELEMENT = "xstat";
    public static final String NAMESPACE = "ips:xmpp:xstat";
    public static final String STATE_ELEMENT = "state";
    private final String mState;

    public XStatElement(String state) {
        this.mState = state;
    }

    @Override
    public String getElementName() {
        return "xstat";
    }

    @Override
    public String getNamespace() {
        return "ips:xmpp:xstat";
    }

    public String getState() {
        return this.mState;
    }

    @Override
    public CharSequence toXML(XmlEnvironment xmlEnvironment) {
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this, null);
        if (this.mState != null && !this.mState.isEmpty()) {
            xmlStringBuilder.rightAngleBracket();
            xmlStringBuilder.element("state", this.mState);
            xmlStringBuilder.closeElement(getElementName());
        } else {
            xmlStringBuilder.closeEmptyElement();
        }
        return xmlStringBuilder;
    }
}

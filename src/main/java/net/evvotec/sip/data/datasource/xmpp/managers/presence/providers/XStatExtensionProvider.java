package net.evvotec.sip.data.datasource.xmpp.managers.presence.providers;

import java.io.IOException;

import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.XStatElement;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses the child content of an xstat extension into an XStatElement.
 */
public class XStatExtensionProvider extends ExtensionElementProvider<XStatElement> {
    @Override
    public XStatElement parse(XmlPullParser xmlPullParser, int initialDepth, XmlEnvironment xmlEnvironment) throws IOException, XmlPullParserException {
        String state;
        // The very next parser event must open a <state> element, or close an xstat that has no
        // children, which yields an empty state. Any other event (text or a different element) is
        // rejected, so <state> has to be the first child when present.
        XmlPullParser.Event event = xmlPullParser.next();
        if (event == XmlPullParser.Event.END_ELEMENT) {
            return new XStatElement("");
        }
        if (event != XmlPullParser.Event.START_ELEMENT || !xmlPullParser.getName().equals("state")) {
            throw new XmlPullParserException("Should not be null");
        }
        // nextText reads the text inside <state>, and that text becomes the element's state.
        state = xmlPullParser.nextText();
        return new XStatElement(state);
    }

    public static void init() {
        // Registers this provider process-wide for element "xstat" in namespace "ips:xmpp:xstat".
        // Call it before stanzas carrying that extension are parsed, or they will not become
        // XStatElement.
        ProviderManager.addExtensionProvider("xstat", "ips:xmpp:xstat", new XStatExtensionProvider());
    }
}

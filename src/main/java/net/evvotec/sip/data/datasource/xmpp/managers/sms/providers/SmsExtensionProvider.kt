/*
 * Parses the sms extension element into an SmsExtension by scanning events until the sms end tag.
 * init registers one instance with Smack's ProviderManager under the sms element and its
 * namespace. It must run before incoming stanzas can yield SmsExtension objects through that
 * registration.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.sms.providers

import net.evvotec.sip.data.datasource.xmpp.managers.sms.elements.SmsExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser

class SmsExtensionProvider :
    ExtensionElementProvider<SmsExtension>() {

    companion object {
        @JvmStatic
        fun init() {
            ProviderManager.addExtensionProvider(
                SmsExtension.ELEMENT,
                SmsExtension.NAMESPACE,
                SmsExtensionProvider()
            )
        }
    }

    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        enclosingNamespace: XmlEnvironment?
    ): SmsExtension? {
        var phone: String? = null

        // initialDepth is the depth of the sms element. A null parser counts as depth -1, so the
        // loop ends at once.
        while (parser?.depth ?: -1 >= initialDepth) {
            when (parser?.next()) {
                XmlPullParser.Event.START_ELEMENT -> {
                    // If several phone children appear, the last one read wins.
                    if (parser?.name == SmsExtension.ELEMENT_PHONE) {
                        // For <sms><phone>123</phone></sms>, nextText returns 123 and leaves the
                        // parser on the phone end tag. The next event is then the sms end tag at
                        // initialDepth.
                        phone = parser.nextText()
                    }
                }

                XmlPullParser.Event.END_ELEMENT -> {
                    // An sms element with no phone child gives an empty number, as a null element
                    // fails the whole stanza.
                    if (parser?.name == SmsExtension.ELEMENT && parser.depth == initialDepth) {
                        return SmsExtension(phone.orEmpty())
                    }
                }

                else -> {}
            }
        }
        // Reached when no parser is available.
        return null
    }
}

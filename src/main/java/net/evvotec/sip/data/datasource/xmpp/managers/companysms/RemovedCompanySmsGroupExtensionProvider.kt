/*
 * Parses the removed element of ips:xmpp:groups:1 into a CompanySmsGroupIdExtension that keeps
 * only the group id. Each company_group child is read by parseCompanySmsGroup. The extension is
 * built when the removed end tag is reached. init registers the provider with ProviderManager and
 * needs to run before such messages are parsed.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser

internal class RemovedCompanySmsGroupExtensionProvider :
    ExtensionElementProvider<CompanySmsGroupIdExtension>() {

    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): CompanySmsGroupIdExtension? {
        var group: CompanySmsGroupData? = null

        while (parser != null && parser.depth >= initialDepth) {
            when (parser.next()) {
                XmlPullParser.Event.START_ELEMENT -> {
                    when (parser.name) {
                        "company_group" -> group = parseCompanySmsGroup(parser, parser.depth)
                    }
                }

                XmlPullParser.Event.END_ELEMENT -> {
                    if (parser.name == "removed") {
                        // Gives null when no company_group was seen or the helper returned null.
                        return group?.id?.let(::CompanySmsGroupIdExtension)
                    }
                }

                else -> Unit
            }
        }

        return null
    }

    companion object {

        private const val NAMESPACE = "ips:xmpp:groups:1"
        private const val ELEMENT = "removed"

        @JvmStatic
        fun init() {
            // The lookup keeps an already registered provider in place, so calling init more than
            // once adds nothing.
            if (ProviderManager.getExtensionProvider(ELEMENT, NAMESPACE) == null) {
                ProviderManager.addExtensionProvider(
                    ELEMENT, NAMESPACE, RemovedCompanySmsGroupExtensionProvider()
                )
            }
        }
    }
}

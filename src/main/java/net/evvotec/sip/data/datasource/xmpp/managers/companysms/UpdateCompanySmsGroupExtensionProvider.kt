/*
 * Parses the updated element of ips:xmpp:groups:1 into a CompanySmsGroupUpdateExtension. The
 * company_group child is read by parseCompanySmsGroup, and its id, name, phone and members are
 * copied into the extension when the updated end tag is reached. A missing parser, or leaving the
 * start depth first, gives null. init registers the provider once with ProviderManager.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser

internal class UpdateCompanySmsGroupExtensionProvider :
    ExtensionElementProvider<CompanySmsGroupUpdateExtension>() {

    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): CompanySmsGroupUpdateExtension? {

        var group: CompanySmsGroupData? = null

        while (parser != null && parser.depth >= initialDepth) {
            when (parser.next()) {
                XmlPullParser.Event.START_ELEMENT -> {
                    when (parser.name) {
                        "company_group" -> group = parseCompanySmsGroup(parser, parser.depth)
                    }
                }

                XmlPullParser.Event.END_ELEMENT -> {
                    if (parser.name == "updated") {
                        // Without a company_group child this yields null. Members stay null when
                        // none were non-blank, because the helper turns an empty list into null.
                        return group?.let {
                            CompanySmsGroupUpdateExtension(
                                it.id,
                                it.name,
                                it.phone,
                                it.memberJids
                            )
                        }
                    }
                }

                else -> Unit
            }
        }

        return null
    }

    companion object {

        private const val NAMESPACE = "ips:xmpp:groups:1"
        private const val ELEMENT = "updated"

        @JvmStatic
        fun init() {
            // Registration is skipped when a provider for updated in this namespace already
            // exists, so repeated init calls keep the first one.
            if (ProviderManager.getExtensionProvider(ELEMENT, NAMESPACE) == null) {
                ProviderManager.addExtensionProvider(
                    ELEMENT, NAMESPACE, UpdateCompanySmsGroupExtensionProvider()
                )
            }
        }
    }
}

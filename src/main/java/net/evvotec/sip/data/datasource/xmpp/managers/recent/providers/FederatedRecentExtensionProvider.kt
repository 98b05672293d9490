/*
 * Parses a recent_response extension element by handing its content to
 * RecentRequestIQResultProvider and wrapping the result in a FederatedRecentExtension. The
 * companion init registers this provider with Smack's ProviderManager for that element name and
 * namespace.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.providers

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.FederatedRecentExtension
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.ParserUtils
import org.jivesoftware.smack.xml.XmlPullParser

class FederatedRecentExtensionProvider : ExtensionElementProvider<FederatedRecentExtension>() {
    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): FederatedRecentExtension {
        // With a null parser the extension is built with a null result instead of throwing.
        val recentIQ: RecentRequestIQResult? = parser?.run {
            val provider = RecentRequestIQResultProvider()
            // The current depth becomes the inner provider's initial depth, so that provider stops
            // at this element's closing tag.
            val recentDepth = depth
            val innerEnv = XmlEnvironment.from(this, xmlEnvironment)
            provider.parse(this, recentDepth, innerEnv)
                .also {
                    // Leaves the parser on the closing tag at recentDepth, so the caller resumes
                    // after this element.
                    ParserUtils.forwardToEndTagOfDepth(this, recentDepth)
                }
        }

        return FederatedRecentExtension(recentIQ)
    }

    companion object {
        @JvmStatic
        fun init() {
            // Registers only when nothing is registered yet for this element and namespace, so
            // repeated calls keep the first provider.
            if (ProviderManager.getExtensionProvider(
                    "recent_response",
                    "ips:xmpp:recent:3"
                ) == null
            ) {
                ProviderManager.addExtensionProvider(
                    "recent_response",
                    "ips:xmpp:recent:3",
                    FederatedRecentExtensionProvider()
                )
            }
        }
    }
}

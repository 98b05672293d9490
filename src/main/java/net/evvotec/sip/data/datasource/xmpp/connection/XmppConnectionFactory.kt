/*
 * Builds Smack XMPP TCP connections. Constructing the factory sets up Smack's process-wide state:
 * it disables four built-in managers, makes sure an XML pull parser factory exists, registers the
 * extension and IQ providers for the server's private namespaces, and installs persistent caches
 * backed by global storage. Each createConnection call then resets global Smack defaults, resolves
 * the host, fills an XMPPTCPConnectionConfiguration and wraps it in one of two analytics
 * connection classes, chosen by whether this is a test build. The providers are static, so a
 * factory must exist before any connection has to parse those stanzas.
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import java.net.InetAddress
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.xmpp.managers.archive.provider.ArchivedExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.providers.AttachmentExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.AddedCompanySmsGroupExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.GetCompanySmsGroupsIQProvider
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.RemovedCompanySmsGroupExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.UpdateCompanySmsGroupExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.format.providers.DeltaFormatExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.provider.LastActivityResultProvider
import net.evvotec.sip.data.datasource.xmpp.managers.mention.providers.MentionExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.presence.providers.GetPsnIQProvider
import net.evvotec.sip.data.datasource.xmpp.managers.presence.providers.SetPssIQProvider
import net.evvotec.sip.data.datasource.xmpp.managers.presence.providers.XStatExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.recent.providers.FederatedChannelsResultProvider
import net.evvotec.sip.data.datasource.xmpp.managers.recent.providers.FederatedRecentExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.reply.providers.ReplyExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.DiscoveryItemsPersistentCache
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.DiscoveryItemsPersistentCacheImpl
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.MessageSubTypeExtension
import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.ArchivedExtension
import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.ChatArchivedExtension
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.GetChangesResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.editing.providers.GetChangesResultIQProvider
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.EntityCapsPersistentCacheImpl
import net.evvotec.sip.data.datasource.xmpp.managers.sms.providers.SmsExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.version.providers.VersionIQProvider
import net.evvotec.sip.data.model.messaging.exceptions.XmppInitException
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.xmpp.AnalyticsXmppQuickstartConnection
import net.evvotec.sip.domain.analytics.xmpp.AnalyticsXmppStandardConnection
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smack.xml.SmackXmlParser
import org.jivesoftware.smack.xml.XmlPullParserFactory
import org.jivesoftware.smack.xml.xpp3.Xpp3XmlPullParserFactory
import org.jivesoftware.smackx.bytestreams.ibb.InBandBytestreamManager
import org.jivesoftware.smackx.caps.EntityCapsManager
import org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager
import org.jivesoftware.smackx.muc.bookmarkautojoin.MucBookmarkAutojoinManager
import org.jivesoftware.smackx.privacy.PrivacyListManager
import org.jxmpp.jid.DomainBareJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart
import org.jxmpp.stringprep.XmppStringprepException

/**
 * Only the analytics helper and the two repositories are kept as fields. globalStorage is used
 * only in init, to back the two persistent caches.
 */
class XmppConnectionFactory(
    globalStorage: IGlobalStorage,
    private val xmppAnalyticsHelper: XmppAnalyticsHelper,
    private val appConfigRepository: IAppConfigRepository,
    private val systemSettingsRepository: ISystemSettingsRepository
) : IXmppConnectionFactory {

    private val logger: ILogger by lazyLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    /**
     * Every step here changes Smack's static registries or configuration, so it runs again for
     * each new factory and affects all connections in the process.
     */
    init {
        SmackConfiguration.addDisabledSmackClass(HttpFileUploadManager::class.java.name)
        SmackConfiguration.addDisabledSmackClass(MucBookmarkAutojoinManager::class.java.name)
        SmackConfiguration.addDisabledSmackClass(InBandBytestreamManager::class.java.name)
        SmackConfiguration.addDisabledSmackClass(PrivacyListManager::class.java.name)

        // getXmlPullParserFactory throws IllegalStateException when no factory is available. The
        // catch turns that into null, so the check below installs the XPP3 factory instead of
        // failing construction. A factory that is already present is left in place.
        val xmlPullParserFactory: XmlPullParserFactory? = try {
            SmackXmlParser.getXmlPullParserFactory()
        } catch (e: IllegalStateException) {
            null
        }
        if (xmlPullParserFactory == null) {
            SmackXmlParser.setXmlPullParserFactory(Xpp3XmlPullParserFactory())
        }

        // A guarded registration keeps any provider already present for that element and
        // namespace. Unguarded ones, such as the next four, are added on every construction, and
        // Smack keeps the latest provider for a key.
        if (ProviderManager.getExtensionProvider(
                "archived",
                "urn:xmpp:mam:tmp"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "archived", "urn:xmpp:mam:tmp",
                ArchivedExtensionProvider()
            )
        }
        ProviderManager.addExtensionProvider(
            ChatArchivedExtension.ELEMENT, ChatArchivedExtension.NAMESPACE,
            ChatArchivedExtension.Provider()
        )
        ProviderManager.addExtensionProvider(
            "attachment",
            "ips:xmpp:chat:attachment",
            AttachmentExtensionProvider()
        )
        ProviderManager.addExtensionProvider(
            "sms", "ips:xmpp:chat:sms",
            SmsExtensionProvider()
        )
        if (ProviderManager.getExtensionProvider(
                "reply",
                "ips:xmpp:reply:0"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "reply", "ips:xmpp:reply:0",
                ReplyExtensionProvider()
            )
        }
        ProviderManager.addExtensionProvider(
            "mentions", "ips:xmpp:mentions:0",
            MentionExtensionProvider()
        )

        ProviderManager.addExtensionProvider(
            "format", "ips:xmpp:format:0",
            DeltaFormatExtensionProvider()
        )
        MessageSubTypeExtension.init()

        if (ProviderManager.getIQProvider(
                "psn_result",
                "ips:xmpp:psn"
            ) == null
        ) {
            ProviderManager.addIQProvider(
                "psn_result", "ips:xmpp:psn",
                GetPsnIQProvider()
            )
        }
        if (ProviderManager.getIQProvider(
                "pss_result",
                "ips:xmpp:pss"
            ) == null
        ) {
            ProviderManager.addIQProvider(
                "pss_result", "ips:xmpp:pss",
                SetPssIQProvider()
            )
        }
        XStatExtensionProvider.init()

        // A provider is keyed by element plus namespace, so this "query" provider and the "query"
        // provider for jabber:iq:version below do not replace each other.
        ProviderManager.addIQProvider(
            "query", "ips:xmpp:last",
            LastActivityResultProvider()
        )

        if (ProviderManager.getExtensionProvider(
                "info",
                "ips:xmpp:channel:1"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "info",
                "ips:xmpp:channel:1",
                ChannelInfoExtensionProvider()
            )
        }

        if (ProviderManager.getIQProvider(
                "federated_recents",
                "ips:xmpp:federation:3"
            ) == null
        ) {
            ProviderManager.addIQProvider(
                "federated_recents",
                "ips:xmpp:federation:3",
                FederatedChannelsResultProvider()
            )
        }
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
        // Three extension providers share ips:xmpp:groups:1 and are told apart by element name.
        // The company_groups IQ provider reuses the same namespace because Smack keeps IQ and
        // extension providers in separate registries.
        if (ProviderManager.getExtensionProvider(
                "added",
                "ips:xmpp:groups:1"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "added",
                "ips:xmpp:groups:1",
                AddedCompanySmsGroupExtensionProvider()
            )
        }
        if (ProviderManager.getExtensionProvider(
                "updated",
                "ips:xmpp:groups:1"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "updated",
                "ips:xmpp:groups:1",
                UpdateCompanySmsGroupExtensionProvider()
            )
        }
        if (ProviderManager.getExtensionProvider(
                "removed",
                "ips:xmpp:groups:1"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "removed",
                "ips:xmpp:groups:1",
                RemovedCompanySmsGroupExtensionProvider()
            )
        }
        ProviderManager.addIQProvider("company_groups", "ips:xmpp:groups:1", GetCompanySmsGroupsIQProvider())

        // XmppLogFeatureProvider has no entry for this namespace, so these IQs are logged under
        // the generic IQ tag.
        ProviderManager.addIQProvider(
            GetChangesResultIQ.CHILD_ELEMENT, "ips:xmpp:editing:2",
            GetChangesResultIQProvider()
        )
        ProviderManager.addIQProvider(
            "query",
            "jabber:iq:version",
            VersionIQProvider()
        )
        // The cache is static, so one storage-backed cache serves every connection, and each new
        // factory installs a fresh one.
        EntityCapsManager.setPersistentCache(EntityCapsPersistentCacheImpl(globalStorage))
        // Persistent cache for discovered items
        DiscoveryItemsPersistentCache.instance = DiscoveryItemsPersistentCacheImpl(globalStorage)
    }

    /**
     * This is recomputed on every read; with device id "abc" it yields "ma_abc_" followed by the
     * fixed suffix. Inside createConnection, the parameter named resource shadows this property.
     */
    override val resource: String
        get() = "ma_${systemSettingsRepository.getDeviceId()}_2.46.1.172415723"

    /**
     * Global defaults are set first so that the configuration and connection built below pick them
     * up. Resolution or JID parsing failures surface as XmppInitException before any connection
     * object exists. The returned connection has not yet connected or logged in.
     */
    override fun createConnection(
        server: String,
        port: Int,
        domain: String,
        resource: String,
        login: String,
        password: String
    ): AbstractXMPPConnection {
        // The password reaches the log only through logger.sanitize; any new log line that
        // includes credentials should do the same.
        logger.trace(
            "[server:$server, port:$port, domain:$domain, resource:$resource, login:$login, password:${
                logger.sanitize(password)
            }]",
            null
        )
        // These static defaults apply to every later connection in the process and are set again
        // on each call: no roster load at login and no automatic ReconnectionManager.
        Roster.setRosterLoadedAtLoginDefault(false)
        ReconnectionManager.setEnabledPerDefault(false)
        // Smack waits 30000 ms for an IQ reply by default; ArchivedExtension gets the same 30000
        // through its own static field.
        SmackConfiguration.setDefaultReplyTimeout(30000)
        ArchivedExtension.replyTimeout = 30000

        // With stream management off, a dropped stream cannot be resumed, and each connection
        // starts a fresh session.
        XMPPTCPConnection.setUseStreamManagementDefault(false)
        XMPPTCPConnection.setUseStreamManagementResumptionDefault(false)

        // These mechanisms are blacklisted for the whole process, so authentication must use
        // another SASL mechanism that the server offers.
        SASLAuthentication.blacklistSASLMechanism("PLAIN")
        SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5")

        val configBuilder = XMPPTCPConnectionConfiguration.builder()
        var resultResource: Resourcepart? = null
        var xmppDomain: DomainBareJid? = null
        var host: InetAddress? = null
        configBuilder.setHost(server)
        configBuilder.setPort(port)
        // Only the localpart that JidUtils extracts from login becomes the username; the XMPP
        // domain comes from the separate domain argument.
        val username = JidUtils.getLocalpart(login)
        // getByName may block on a DNS lookup. UnknownHostException, and XmppStringprepException
        // from resource or domain parsing, are wrapped in XmppInitException with the cause kept;
        // other exceptions propagate unchanged.
        try {
            host = InetAddress.getByName(server)
            resultResource = Resourcepart.from(resource)
            xmppDomain = JidCreate.domainBareFrom(domain)
        } catch (e: UnknownHostException) {
            throw XmppInitException("Configuration failed with exception", e)
        } catch (e: XmppStringprepException) {
            throw XmppInitException("Configuration failed with exception", e)
        }
        // This point is reached only when all three values were produced, so none of them is null
        // here.
        configBuilder.apply {
            setHostAddress(host)
            setResource(resultResource)
            setXmppDomain(xmppDomain)
        }
        logger.trace("configBuilder.setUsernameAndPassword [username: $username, password: ${logger.sanitize(password)}]", null)
        configBuilder.setUsernameAndPassword(username, password)
        // With required, the connection fails unless TLS is negotiated.
        configBuilder.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
        // Delegates to the platform's default HTTPS hostname verifier and adds only a trace line;
        // the verdict is returned unchanged.
        configBuilder.setHostnameVerifier { hostname, session ->
            val verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            logger.trace("Hostname verification [hostname: $hostname, verified: $verified]", null)
            verified
        }
        configBuilder.setKeystorePath(null)
        configBuilder.setDebuggerFactory(null)
        // An initial available presence is sent automatically after login.
        configBuilder.setSendPresence(true)
        // Test builds get the Quickstart connection, which also sets shareExtensionLoginFlag. With
        // device id "abc", a resource of "mobile_shareExtension_abc_" plus the suffix sets it
        // true, and "ma_abc_" plus the suffix sets it false. All other builds get the Standard
        // connection without that flag.
        return if (appConfigRepository.isTestBuild()) {
            logger.trace("XMPP Quickstart enabled.", null)
            AnalyticsXmppQuickstartConnection(
                xmppAnalyticsHelper,
                configBuilder.build()
            ).apply { shareExtensionLoginFlag = resource == shareExtensionResource }
        } else {
            logger.trace("XMPP Standard enabled.", null)
            AnalyticsXmppStandardConnection(
                xmppAnalyticsHelper,
                configBuilder.build()
            )
        }.apply {
            fromMode = XMPPConnection.FromMode.USER
        }
    }

    /**
     * Uses the same device id and suffix as resource but a prefix that differs at its second
     * character, so the two values never match. Because both are recomputed on each read, the
     * comparison in createConnection relies on the device id staying the same between reads.
     */
    override val shareExtensionResource: String
        get() = "mobile_shareExtension_${systemSettingsRepository.getDeviceId()}_2.46.1.172415723"

    companion object
}

/*
 * Backs Smack's entity-capabilities persistent cache with the global key-value storage. Each
 * DiscoverInfo is kept as its XML text under its node/ver key and is reparsed into a stanza on
 * lookup. The storage is the only state the methods share.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery

import java.io.StringReader
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import org.jivesoftware.smack.util.PacketParserUtils
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smackx.caps.cache.EntityCapsPersistentCache
import org.jivesoftware.smackx.disco.packet.DiscoverInfo

class EntityCapsPersistentCacheImpl(
    private val globalStorage: IGlobalStorage
) : EntityCapsPersistentCache {

    private val logger: Lazy<ILogger> = createLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    override fun addDiscoverInfoByNodePersistent(nodeVer: String, info: DiscoverInfo) {
        // Writing a nodeVer that is already stored replaces its earlier XML.
        val item = info.toXML().toString()
        globalStorage.setKeyValue(nodeVer, item)
    }

    /**
     * A null from getStringValue skips parsing and gives null. A parse error is logged with the
     * key and gives null, and any other stanza type becomes null through the safe cast.
     */
    override fun lookup(nodeVer: String): DiscoverInfo? = globalStorage.getStringValue(nodeVer)?.run {
        try {
            val parser: XmlPullParser = PacketParserUtils.getParserFor(StringReader(this))
            val element = PacketParserUtils.parseStanza(parser, null)
            element as? DiscoverInfo
        } catch (e: Exception) {
            val message = "[nodeVer:$nodeVer]"
            logger.value.warningWithMessage(e, message, null)
            null
        }
    }

    // Entries stay until their keys are overwritten; nothing in the app empties the cache.
    override fun emptyCache() = Unit
}

/*
 * Persists service-discovery item lists in the global key-value storage under their node/ver key.
 * Storing turns the DiscoverItems stanza into XML text, and lookup reads that text back and
 * reparses it into a stanza. The storage is the only shared state, so storing again under the same
 * key replaces the earlier entry.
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
import org.jivesoftware.smackx.disco.packet.DiscoverItems

class DiscoveryItemsPersistentCacheImpl(
    private val globalStorage: IGlobalStorage
) : DiscoveryItemsPersistentCache {

    private val logger: Lazy<ILogger> = createLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    // Stores the items as their XML form
    override fun addDiscoverItemsByNodePersistent(nodeVer: String, items: DiscoverItems) {
        val item = items.toXML().toString()
        globalStorage.setKeyValue(nodeVer, item)
    }

    /**
     * A missing key gives null before any parsing. Text that fails to parse is logged with its key
     * and gives null, and a parsed stanza of another type also gives null.
     */
    override fun lookup(nodeVer: String): DiscoverItems? = globalStorage.getStringValue(nodeVer)?.run {
        try {
            val parser: XmlPullParser = PacketParserUtils.getParserFor(StringReader(this))
            val element = PacketParserUtils.parseStanza(parser, null)
            element as? DiscoverItems
        } catch (e: Exception) {
            val message = "[nodeVer:$nodeVer]"
            logger.value.warningWithMessage(e, message, null)
            null
        }
    }
}

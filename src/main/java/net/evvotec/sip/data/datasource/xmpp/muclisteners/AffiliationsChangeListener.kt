/*
 * Watches room stanzas that carry an affiliation update or a MUC user extension, and turns those
 * that parse as an affiliation update into an AffiliationChangeEntity for the registered events
 * listener. The combined filter from getFilter decides which stanzas reach processStanza.
 * AffiliationUpdate.from then decides which of those go on, and the mapper decides whether an
 * entity comes out. The provider setup in the init block runs during construction, so it is done
 * before this listener can be handed any stanza.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners

import net.evvotec.sip.data.datasource.xmpp.managers.affiliation.elements.AffiliationUpdate
import net.evvotec.sip.data.datasource.xmpp.managers.affiliation.provider.AffiliationUpdateProvider
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.OrFilter
import org.jivesoftware.smack.filter.StanzaExtensionFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Stanza

open class AffiliationsChangeListener(
    private val mapper: XmppLibMessageDataMapper,
    private val currentUserJid: String,
    listener: MucXmppLibWrapper.IMucXmppEventsListener?
) : BaseGlobalMucListener() {

    private val logger = LoggerFactory.createLogger(
        softwareLevel = AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        feature = AppFeature.User.Messaging
    )

    init {
        AffiliationUpdateProvider.init()
    }

    /**
     * The events listener is held through its affiliation-change interface; when it is null, every
     * stanza is dropped after the trace log.
     */
    private val affiliationListener: IAffiliationChangeListener? = listener

    companion object {
        val affiliationFilter =
            AndFilter(StanzaExtensionFilter("affiliation-update", "ips:xmpp:events"))
        val mucUserFilter =
            AndFilter(StanzaExtensionFilter("x", "http://jabber.org/protocol/muc#user"))
    }

    override fun processStanza(stanza: Stanza) {
        logger.trace("[packet:$stanza]")
        affiliationListener?.let {
            // The parsed update only gates the work: the mapper is given the raw stanza, not this
            // result.
            val affiliationUpdate = AffiliationUpdate.from(stanza)
            if (affiliationUpdate != null) {
                val time = getServerTime()
                val affiliationChangeEntity = mapper.toAffiliationChangeEntity(
                    stanza,
                    currentUserJid,
                    time
                )
                affiliationChangeEntity?.let {
                    affiliationListener.onAffiliationChanged(it)
                }
            }
        }
    }

    override fun getFilter(): StanzaFilter =
        OrFilter(affiliationFilter, mucUserFilter)

    interface IAffiliationChangeListener {
        fun onAffiliationChanged(affiliationChangeEntity: AffiliationChangeEntity)
    }
}

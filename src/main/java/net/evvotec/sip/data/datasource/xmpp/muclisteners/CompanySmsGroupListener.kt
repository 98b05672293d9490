/*
 * Routes group add, update and remove notifications in the ips:xmpp:groups:1 namespace to the
 * matching callback of ICompanySmsGroupListener. The mapper turns each Message with a stanza ID
 * into one of the three CompanySmsGroupEntity kinds, and the when dispatches on that kind.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners

import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import org.jivesoftware.smack.filter.OrFilter
import org.jivesoftware.smack.filter.StanzaExtensionFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

class CompanySmsGroupListener(
    private val dataMapper: XmppLibMessageDataMapper,
    listener: MucXmppLibWrapper.IMucXmppEventsListener?,
) : BaseGlobalMucListener() {

    /**
     * The same events listener, seen through its group-listener interface; when it is null, no
     * stanza is processed.
     */
    private val listener: ICompanySmsGroupListener? = listener

    override fun processStanza(packet: Stanza) {
        listener?.let {
            if (packet.stanzaId != null) {
                // The callback is picked by the entity type the mapper returns, not by which
                // element the filter matched; a null result sends nothing.
                dataMapper.toCompanySmsGroupEntity(packet as Message)?.let { entity ->
                    when (entity) {
                        is CompanySmsGroupEntity.Group -> listener.onGroupAdded(entity)
                        is CompanySmsGroupEntity.GroupUpdate -> listener.onGroupUpdated(entity)
                        is CompanySmsGroupEntity.RemovedGroup -> listener.onGroupRemoved(entity)
                    }
                }
            }
        }
    }

    override fun getFilter(): StanzaFilter = groupsFilter

    interface ICompanySmsGroupListener {

        fun onGroupAdded(group: CompanySmsGroupEntity.Group)

        fun onGroupUpdated(groupUpdate: CompanySmsGroupEntity.GroupUpdate)

        fun onGroupRemoved(removedGroup: CompanySmsGroupEntity.RemovedGroup)
    }

    companion object {

        /**
         * Any one of the three elements is enough for a stanza to match.
         */
        val groupsFilter = OrFilter(
            StanzaExtensionFilter("added", "ips:xmpp:groups:1"),
            StanzaExtensionFilter("updated", "ips:xmpp:groups:1"),
            StanzaExtensionFilter("removed", "ips:xmpp:groups:1")
        )
    }
}

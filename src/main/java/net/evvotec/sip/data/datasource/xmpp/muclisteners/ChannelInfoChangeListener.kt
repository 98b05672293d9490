/*
 * Passes channel-info messages, meaning those with an info element in the ips:xmpp:channel:1
 * namespace, to the registered listener as ChannelInfoChangeEntity values, which the mapper builds
 * from the current user JID and getServerTime.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners

import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.StanzaExtensionFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

class ChannelInfoChangeListener(
    private val dataMapper: XmppLibMessageDataMapper,
    private val currentUserJid: String,
    listener: MucXmppLibWrapper.IMucXmppEventsListener?,
) : BaseGlobalMucListener() {

    /**
     * The same events listener, seen through its channel-info interface; when it is null,
     * processStanza does nothing.
     */
    private val channelInfoListener: IChannelInfoChangeListener? = listener

    override fun processStanza(packet: Stanza) {
        channelInfoListener?.let {
            // Stanzas without a stanza ID are skipped, the rest are treated as Message, and a null
            // from the mapper means no callback.
            if (packet.stanzaId != null) {
                val time = getServerTime()
                val channelInfoEntity = dataMapper.toChannelInfoChangeEntity(
                    time,
                    currentUserJid,
                    packet as Message
                )
                channelInfoEntity?.let {
                    channelInfoListener.onChannelInfoChanged(it)
                }
            }
        }
    }

    override fun getFilter(): StanzaFilter = channelInfoFilter

    interface IChannelInfoChangeListener {

        fun onChannelInfoChanged(entity: ChannelInfoChangeEntity)
    }

    companion object {

        /**
         * An AndFilter around a single extension filter matches the same stanzas as that filter
         * alone.
         */
        val channelInfoFilter = AndFilter(StanzaExtensionFilter("info", "ips:xmpp:channel:1"))
    }
}

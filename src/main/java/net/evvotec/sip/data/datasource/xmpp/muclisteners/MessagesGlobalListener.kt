/*
 * Handles group-chat messages that carry a body, splitting them into edit-history updates and new
 * messages. A message with any MsgHistoryExtension is mapped to an update entity and reported to
 * the events listener. Any other message with a body is mapped to a message entity stamped with
 * getServerTime and handed to IMessageSender instead of the listener. A null events listener
 * switches off both paths.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners

import net.evvotec.sip.data.datasource.xmpp.IBaseMessageEventsListener
import net.evvotec.sip.data.datasource.xmpp.IMessageHistoryEventsListener
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MsgHistoryExtension
import net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.filter.MessageWithBodiesFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

class MessagesGlobalListener(
    internal val xmppLibMessageDataMapper: XmppLibMessageDataMapper,
    internal val currentUserJid: String,
    listener: CommonXmppLibWrapper.IXmppEventsListener?,
    private val messageSender: IMessageSender
) : BaseGlobalMucListener() {

    private val eventsListener: IBaseMessageEventsListener? = listener
    /**
     * The logger is created on the first trace call, not at construction.
     */
    private val logger: Lazy<ILogger> =
        lazyLogger(
            software = AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
            feature = AppFeature.User.Messaging
        )

    override fun processStanza(packet: Stanza) {
        logger.value.trace("[message: $packet]", AppFeature.User.Messaging)
        eventsListener?.let { listener ->
            if (packet is Message) {
                // The history check comes first, so a message that has both a history extension
                // and a body takes only the update path.
                if (MsgHistoryExtension.hasAnyExtension(packet)) {
                    val messageUpdateEntity = xmppLibMessageDataMapper.toMessageUpdateEntityFromStanza(
                        currentUserJid = currentUserJid,
                        message = packet,
                        isReceived = true
                    )
                    messageUpdateEntity?.let {
                        (listener as IMessageHistoryEventsListener).onMessageHistoryUpdated(it)
                    }
                } else if (packet.body != null) {
                    val time = getServerTime()
                    // Here the listener only gates the call: the entity goes to the message
                    // sender, and a null mapping sends nothing.
                    xmppLibMessageDataMapper.toMessageStanzaEntity(
                        stanza = packet,
                        currentUserJid = currentUserJid,
                        messageTime = time,
                        chatType = ChatSubType.PRIVATE
                    )?.let { entity ->
                        messageSender.fireMessage(entity)
                    }
                }
            }
        }
    }

    /**
     * Only group-chat type messages with at least one body reach processStanza.
     */
    override fun getFilter(): StanzaFilter =
        AndFilter(
            MessageTypeFilter.GROUPCHAT,
            MessageWithBodiesFilter.INSTANCE
        )
}

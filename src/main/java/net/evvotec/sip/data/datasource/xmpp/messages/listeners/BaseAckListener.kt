/*
 * Holds the entity awaiting an acknowledgement and a group trace, and routes every
 * XmppMessageTrace call made on a listener to that trace.
 */
package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import net.evvotec.sip.domain.analytics.GroupMessageTrace
import net.evvotec.sip.domain.analytics.XmppMessageTrace
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger


abstract class BaseAckListener<T>(
    val trace: GroupMessageTrace,
    val entity: T
) : IStanzaAckListener, XmppMessageTrace by trace {

    /**
     * Created lazily, on the first log call from a subclass.
     */
    val logger: ILogger by lazyLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging)
}

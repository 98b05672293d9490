package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.data.datasource.xmpp.gateways.IMultiUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.ISingleUserChatGateway
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.utils.network.INetworkUtils

// Unfinished: only the members below are written; the rest of IMessagingRepository and
// IMessagingEventsSupplier still wait (see the session 5 data2 report).

/** Chat and presence over XMPP: delegates to the single- and multi-user chat gateways. */
@UserScope
class MessagingRepository(
    private val ipsDomainStorage: IIpsDomainStorage,
    private val multiUserChatGateway: IMultiUserChatGateway,
    private val singleUserChatGateway: ISingleUserChatGateway,
    private val dbMessageDataMapper: DbMessageDataMapper,
    private val networkUtils: INetworkUtils
) : IMessagingRepository, MessagingDispatcherInteractor.IMessagingEventsSupplier {

    override fun isConnected(): Boolean = singleUserChatGateway.isConnected()

    override fun currentSender(): String? = singleUserChatGateway.getCurrentUserJid()

    override fun requestPresence(jid: String) = singleUserChatGateway.requestPresence(jid)
}

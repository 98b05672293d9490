/*
 * Opens, caches and tears down authenticated XMPP connections keyed by the current messaging
 * configuration. lightConnection reads the configuration, then holds a shared lock while it either
 * returns the cached connection for an equal configuration or creates, connects and logs in a new
 * one and stores it. disconnect closes and forgets every cached connection before deleting the
 * stored configuration. The lock keeps concurrent lightConnection and disconnect calls from
 * touching the connections map at the same time.
 */
package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionFactory
import net.evvotec.sip.domain.model.configuration.MessagingConfiguration
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository
import net.evvotec.sip.utils.extensions.deferSingle
import net.evvotec.sip.utils.extensions.disposeSafely
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import org.jivesoftware.smack.AbstractXMPPConnection

class MessagingConnectionRepository(
    private val configurationRepository: IConfigurationRepository,
    private val xmppConnectionFactory: IXmppConnectionFactory,
) : IMessagingConnectionRepository {

    private val logger: ILogger by lazyLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP, AppFeature.User.Session)
    private val lock = Any()
    /**
     * Keyed by configuration equality, so a changed server, login or password gets a separate
     * connection; earlier entries stay until disconnect clears the map.
     */
    private val connections = mutableMapOf<MessagingConfiguration, AbstractXMPPConnection>()
    private val worker: Scheduler.Worker = Rx2Schedulers.io().createWorker()
    private var connectionDisposable: Disposable? = null

    override fun lightConnection(): Single<AbstractXMPPConnection> {
        connectionDisposable?.disposeSafely()
        return configurationRepository.observeMessagingConfiguration().deferSingle().map { configuration ->
            synchronized(lock) {
                var connection: AbstractXMPPConnection
                if (connections.containsKey(configuration)) {
                    connection = connections[configuration]!!
                } else {
                    logger.trace("Create new light connection")
                    val resource = xmppConnectionFactory.shareExtensionResource
                    // The service domain falls back to the server host when the configured domain
                    // is null or empty; the login is the user's jid at it, as the chat connection's.
                    val domain = configuration.domain?.takeIf { it.isNotEmpty() } ?: configuration.server
                    connection = xmppConnectionFactory.createConnection(
                        configuration.server,
                        configuration.port,
                        domain,
                        resource,
                        JidUtils.buildJid(configuration.login, domain),
                        configuration.password
                    )
                    logger.trace("Connect light connection starting...")
                    // If connect or login throws, the half-open connection is disconnected and the
                    // error rethrown, so it is never cached and the next call starts fresh.
                    try {
                        connection.connect()
                        connection.login()
                    } catch (e: Exception) {
                        connection.disconnect()
                        throw e
                    }
                    logger.trace("Connect light connection success")
                    // Reached only after connect and login both succeed, so failed attempts leave
                    // no entry in the map.
                    connections[configuration] = connection
                }
                connection
            }
        }
    }

    /**
     * Connections are closed before the configuration is deleted; the action runs only on
     * subscription, and an exception from either step errors the Completable.
     */
    override fun disconnect(): Completable = Completable.fromAction {
        disconnectConnections()
        configurationRepository.deleteMessagingConfiguration()
    }

    private fun disconnectConnections() {
        synchronized(lock) {
            connections.values.forEach {
                it.disconnect()
            }
            connections.clear()
        }
    }

    companion object {
        private val SECONDS_UNIT = TimeUnit.SECONDS
    }
}

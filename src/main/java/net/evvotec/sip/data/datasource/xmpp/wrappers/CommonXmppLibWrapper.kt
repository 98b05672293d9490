/*
 * Connects the app's messaging layer to a Smack XMPP connection: it opens and logs in a
 * connection, wires protocol managers and stanza listeners to it, and turns incoming stanzas into
 * app entities. initConnection resets any old connection, creates a new one through the factory,
 * starts two analytics traces, calls initManagers, connects, logs in, and then resends stored
 * message-status markers. Inner listener classes map incoming stanzas through messageDataMapper
 * and forward the results to eventsListener or messageSender, while lifecycle events go to
 * connectionStateListener. resetConnection undoes initManagers by removing listeners and nulling
 * the manager fields, so the next initConnection creates them again. The shared state
 * (pendingMessages, messageTraces and the two trace ids) is changed only while holding the lock of
 * that collection or of analyticsHelper.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers

import java.io.IOException
import java.util.HashMap
import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.data.datasource.xmpp.IBaseMessageEventsListener
import net.evvotec.sip.data.datasource.xmpp.IChatStateEventsListener
import net.evvotec.sip.data.datasource.xmpp.IHideChatEventListener
import net.evvotec.sip.data.datasource.xmpp.IMarkAsUnreadEventsListener
import net.evvotec.sip.data.datasource.xmpp.IMessageEditEventsListener
import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener
import net.evvotec.sip.data.datasource.xmpp.IMessageRemoveEventsListener
import net.evvotec.sip.data.datasource.xmpp.IMuteEventsListener
import net.evvotec.sip.data.datasource.xmpp.IPresenceEventsListener
import net.evvotec.sip.data.datasource.xmpp.IXmppConnectionStateListener
import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionFactory
import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionHolder
import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionProvider
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.datasource.xmpp.managers.ChatMarkersManager
import net.evvotec.sip.data.datasource.xmpp.managers.ChatStateManager
import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager
import net.evvotec.sip.data.datasource.xmpp.managers.affiliation.elements.AffiliationUpdate
import net.evvotec.sip.data.datasource.xmpp.managers.archive.XmamManager
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.AttachmentUploadSlotManager
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelsManager
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.ChannelMembersManager
import net.evvotec.sip.data.datasource.xmpp.managers.editing.MessageEditingManager
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MsgHistoryExtension
import net.evvotec.sip.data.datasource.xmpp.managers.groupmms.GroupMmsManager
import net.evvotec.sip.data.datasource.xmpp.managers.hidechats.HideChatManager
import net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.elements.LastActivityResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.markasunread.MarkAsUnreadManager
import net.evvotec.sip.data.datasource.xmpp.managers.mute.MuteManager
import net.evvotec.sip.data.datasource.xmpp.managers.presence.PresenceCommandsManager
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.XStatElement
import net.evvotec.sip.data.datasource.xmpp.managers.recent.RecentManager
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow.RosterWindowHolder
import net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow.RosterWindowManager
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.MessageStanzaSubType
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.subType
import net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.BaseAckListener
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.EditingMessageAckListener
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.RemovingMessageAckListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.FederatedRecentListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.ReactionListener
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistorySupplier
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.exceptions.IncorrectXmppLibStateException
import net.evvotec.sip.data.model.messaging.exceptions.LoginException
import net.evvotec.sip.data.model.messaging.exceptions.XmppExceptionDataMapper
import net.evvotec.sip.data.model.messaging.exceptions.XmppInitException
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.IXmppEntityMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibPresenceDataMapper
import net.evvotec.sip.data.model.messaging.mapper.getDelayInformation
import net.evvotec.sip.data.model.messaging.mapper.resolveChatJid
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IXmppEntity
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.ChatState as XmppChatState
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sip.domain.analytics.Traces
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.XmppMessageTrace
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.xmpp.presence.PssElement
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.time.TimeUtils
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.chat2.IncomingChatMessageListener
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.FromMatchesFilter
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.filter.ToMatchesFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.packet.StreamError
import org.jivesoftware.smack.sasl.SASLErrorException
import org.jivesoftware.smackx.carbons.packet.CarbonExtension
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.ping.PingManager
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

/**
 * Holds one connection at a time through connectionHolder. The nullable manager fields belong to
 * that connection, and initManagers only fills fields that are null, so resetConnection must run
 * before managers are set up for a new connection. The storage parameter is used only to build
 * rosterWindowHolder; every other constructor argument is kept in a property of the same name.
 */
class CommonXmppLibWrapper(
    storage: IIpsDomainStorage,
    connectionFactory: IXmppConnectionFactory,
    connectionHolder: IXmppConnectionHolder,
    connectionGuard: XmppConnectionGuard,
    serverTimeManager: ServerTimeManager,
    messageSender: IMessageSender,
    historySupplier: HistorySupplier,
    exceptionDataMapper: XmppExceptionDataMapper,
    chatStateDataMapper: XmppLibChatStateDataMapper,
    messageDataMapper: XmppLibMessageDataMapper,
    presenceDataMapper: XmppLibPresenceDataMapper,
    analyticsHelper: XmppAnalyticsHelper,
) {
    /**
     * Single receiver for every event type the inner listeners forward, so one eventsListener
     * object gets messages, presence, chat states, mute, unread, remove, edit, recent, reaction
     * and hide-chat events.
     */
    interface IXmppEventsListener : IBaseMessageEventsListener, IPresenceEventsListener, IChatStateEventsListener,
        IMuteEventsListener, IMarkAsUnreadEventsListener, IMessageRemoveEventsListener, IMessageEditEventsListener,
        FederatedRecentListener.IFederatedRecentListener, IMessageReactionListener, IHideChatEventListener

    companion object {
        /**
         * Shared by all instances. initManagers combines it with a from-own-bare-jid filter, so
         * CarbonCopyReceivedListener only sees carbons coming from this account.
         */
        @JvmField
        val CARBON_FILTER = CarbonExtensionFilter()

        /**
         * Passes the status entity to messageSender first. Then, only for a DISPLAYED status whose
         * resolved chat jid equals the account's bare jid, it clears the unread mark. Other
         * statuses, such as a delivery status, only produce the messageSender update. Called from
         * CarbonCopyReceivedListener and MessageStatusListenerImpl.
         */
        @JvmStatic
        fun notifyDisplayed(
            wrapper: CommonXmppLibWrapper,
            jid: Jid,
            isGroupChat: Boolean,
            entity: MessageStatusEntity
        ) {
            wrapper.messageSender.updateMessageStatus(entity)
            val myJid = wrapper.getMyJid()
            val chatJid = resolveChatJid(jid, myJid, isGroupChat)
            // A displayed marker sent from this account clears the chat's unread mark
            if (entity.status == MessageStatus.DISPLAYED && chatJid == myJid) {
                // The call goes through markAsUnreadEventsListener, so it reaches
                // eventsListener.onMarkedAsUnread(false) the same way a server-pushed unread
                // change does. Note that it passes entity.chatJid, not the resolved chatJid.
                wrapper.markAsUnreadEventsListener.onMarkAsUnreadChanged(listOf(entity.chatJid), false)
            }
        }
    }

    /**
     * Outlives individual connections. login gives it a roster window manager and the user jid,
     * authenticated() activates and refreshes it, and resetConnection drops its manager and
     * pending request.
     */
    val rosterWindowHolder = RosterWindowHolder(storage)

    /**
     * Registered as an async stanza listener for reaction extensions, and also called directly for
     * reactions found in carbon copies. A SET operation is reported as added and any other
     * operation as removed. eventsListener is read when each reaction arrives, so a listener set
     * later still receives it.
     */
    val reactionListener =
        ReactionListener(messageDataMapper) { reaction ->
            if (reaction.operation == MessageReactionEntity.Operation.SET) {
                eventsListener?.onReactionAdded(reaction)
            } else {
                eventsListener?.onReactionRemoved(reaction)
            }
        }

    /**
     * Read at the time of each event by the inner listeners; while it is null those events are
     * dropped.
     */
    @JvmField
    var eventsListener: IXmppEventsListener? = null

    /**
     * Receives connection lifecycle callbacks: connected, authentication changes, login failure,
     * connection errors, connection failure, disconnecting and disconnected.
     */
    var connectionStateListener: IXmppConnectionStateListener? = null

    /**
     * Also serves as the lock for connectionTraceId and bindTraceId in every block that reads or
     * replaces them.
     */
    @JvmField
    val analyticsHelper = analyticsHelper

    /** The running connection and bind traces (guarded by analyticsHelper); -1 when none runs. */
    var connectionTraceId = -1

    var bindTraceId = -1

    val connectionFactory =
        connectionFactory

    /**
     * The only owner of the current connection. getConnection() can return null before
     * initConnection and after detachConnectionListener clears it.
     */
    val connectionHolder =
        connectionHolder

    /**
     * Runs a block against the current connection. Callers here catch XmppOperationException from
     * it.
     */
    val connectionGuard =
        connectionGuard

    /**
     * Created in XMPPConnectionListener.authenticated rather than in initManagers, so getChat
     * returns null until the first authentication after a reset.
     */
    var chatManager: ChatManager? = null

    /**
     * sendMessageStatus sends a marker only while this is non-null; the status is still stored in
     * pendingMessages when it is null.
     */
    var chatMarkersManager: ChatMarkersManager? =
        null

    var chatStateManager: ChatStateManager? =
        null

    /**
     * Created once per connection in initManagers with a ping interval of 30; resetConnection only
     * drops the reference.
     */
    var pingManager: PingManager? = null

    var muteManager: MuteManager? = null

    var markAsUnreadManager: MarkAsUnreadManager? =
        null

    @JvmField
    var channelsManager: ChannelsManager? =
        null

    var groupMmsManager: GroupMmsManager? =
        null

    @JvmField
    var channelMembersManager: ChannelMembersManager? =
        null

    var presenceCommandsManager: PresenceCommandsManager? =
        null

    var messageEditingManager: MessageEditingManager? =
        null

    var recentManager: RecentManager? =
        null

    var hideChatManager: HideChatManager? =
        null

    /**
     * A single instance, added to each new connection and removed by identity in resetConnection,
     * detachConnectionListener and the close callbacks.
     */
    val connectionListener: ConnectionListener =
        XMPPConnectionListener()

    /** Further listeners added to each connection opened from now on. */
    val connectionListeners = java.util.concurrent.CopyOnWriteArrayList<ConnectionListener>()

    /**
     * This listener and the ones below are kept as fields so that resetConnection can remove
     * exactly the instances that initManagers or authenticated() registered.
     */
    val incomingChatMessageListener: IncomingChatMessageListener = IncomingChatMessageListenerImpl()

    val carbonCopyReceivedListener: StanzaListener = CarbonCopyReceivedListener()

    // User's presence
    val selfPresenceListener = PresenceListener(true)

    // Other contact's and chat's presence
    val contactPresenceListener = PresenceListener(false)

    /**
     * Handles last-activity IQ results and turns them into presence events.
     */
    val presenceDurationListener = PresenceDurationListener()

    val chatStateListener: ChatStateManager.ChatStateListener = ChatStateListenerImpl()

    val messageStatusListener: ChatMarkersManager.MessageStatusListener = MessageStatusListenerImpl()

    val muteEventsListener: MuteManager.MuteListener = MuteEventsListenerImpl()

    val markAsUnreadEventsListener: MarkAsUnreadManager.IMarkAsUnreadEventsListener =
        MarkAsUnreadEventsListenerImpl()

    val federatedRecentListener: FederatedRecentListener.IFederatedRecentListener = FederatedRecentListenerImpl()

    val messageWithHistoryListener: MessageEditingManager.MessageListener =
        MessageWithHistoryListenerImpl()

    val hideChatListener: HideChatManager.IEventListener = HideChatListenerImpl()

    /**
     * Maps a stanza id to the highest-ordinal status sent for it. resendPendingMessages drains it
     * after a successful login. Every access locks the map itself.
     */
    val pendingMessages = HashMap<String, MessageStatusEntity>()

    /**
     * Maps a stanza id to the trace of a message operation in flight. registerAckListener adds
     * entries and failMessageTrace removes them; both lock the map.
     */
    val messageTraces = HashMap<String, XmppMessageTrace>()

    val logger = LoggerFactory.getLogger(
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    val presenceDataMapper = presenceDataMapper

    @JvmField
    val messageDataMapper = messageDataMapper

    val chatStateDataMapper = chatStateDataMapper

    val exceptionDataMapper = exceptionDataMapper

    val historySupplier = historySupplier

    val serverTimeManager = serverTimeManager

    val messageSender = messageSender

    /**
     * Stores the listener as the trace for this id, replacing any earlier entry with the same id.
     */
    fun registerAckListener(id: String, listener: BaseAckListener<*>) {
        synchronized(messageTraces) {
            messageTraces[id] = listener
        }
    }

    /**
     * Stops both analytics traces as failed before notifying, so no trace stays open across a
     * disconnect.
     */
    fun fireDisconnected() {
        resetAnalyticsTraces()
        connectionStateListener?.onDisconnected()
    }

    /**
     * A null update is ignored. The ack listeners use this as a callback, and so do the history
     * paths.
     */
    fun fireMessageHistory(message: MessageUpdateEntity?) {
        message?.apply {
            eventsListener?.onMessageHistoryUpdated(message)
        }
    }

    /**
     * Reports authentication only when the connection has both a user jid and a configured
     * password; otherwise the listener is not called and the bind trace keeps running. Nothing
     * happens when connectionStateListener is null.
     */
    fun fireAuthenticated(resumed: Boolean) {
        logger.debug("[CommonXmppLibWrapper.fireAuthenticated]")
        val connectionProvider: IXmppConnectionProvider = connectionHolder
        val userJid = connectionProvider.getConnection()?.user
        val userJidAsString = userJid?.asBareJid()?.toString()
        val myJid = connectionProvider.getConnection()?.configuration?.password
        connectionStateListener?.let { listener ->
            if (userJidAsString != null && myJid != null) {
                listener.onAuthenticationChanged(userJidAsString, myJid, resumed)
                // A fresh login (resumed = false) stops the bind trace as successful; a resumed
                // stream stops it with success = false.
                val success = !resumed
                synchronized(analyticsHelper) {
                    val traceId = bindTraceId
                    if (traceId != -1) {
                        analyticsHelper.stopTrace(traceId, success)
                        bindTraceId = -1
                    }
                }
            }
        }
    }

    /**
     * Returns null while chatManager is missing, and also when the jid is not a valid entity bare
     * jid, in which case the stringprep error is logged.
     */
    fun getChat(jid: String): Chat? {
        val manager = chatManager
        var chat: Chat? = null
        if (manager != null) {
            try {
                chat = manager.chatWith(JidCreate.entityBareFrom(jid))
            } catch (e: XmppStringprepException) {
                logger.error(e, null)
            }
        }
        return chat
    }

    /**
     * Uses serverTimeManager's adjusted time for the current connection, or the device clock when
     * there is no connection.
     */
    fun getServerTime(): Long {
        return connectionHolder.getConnection()?.let { serverTimeManager.achievedServerTime(it) } ?: System.currentTimeMillis()
    }

    /**
     * The account's bare jid as a string, or null when there is no connection or the connection
     * has no user yet.
     */
    fun getMyJid(): String? {
        return connectionHolder.getConnection()?.user?.asBareJid()?.toString()
    }

    @Throws(
        IncorrectXmppLibStateException::class,
        XmppInitException::class,
        XmppOperationException::class
    )
    /**
     * Returns early only when the held connection is both connected and authenticated,
     * re-announcing authentication. Otherwise it replaces the connection. Login failures are
     * reported to connectionStateListener instead of being thrown, while connect failures and
     * other library errors are thrown.
     */
    fun initConnection(
        host: String,
        port: Int,
        service: String,
        jid: String,
        password: String
    ) {
        logger.info("Xmpp connection init started.", null)
        val mConnection: AbstractXMPPConnection? = connectionHolder.getConnection()
        if (mConnection != null && mConnection.isConnected && mConnection.isAuthenticated) {
            logger.info("Xmpp connection already connected and authenticated.", null)
            fireAuthenticated(false)
            return
        }
        // removeListener = true detaches connectionListener before the old connection closes, so
        // its closure produces no disconnect callbacks; disconnect = true closes it gracefully
        // instead of shutting it down at once.
        resetConnection(true, true)
        val mConnection2 = connectionFactory.createConnection(
            host,
            port,
            service,
            connectionFactory.resource,
            jid,
            password
        )
        // Listeners are attached before the connection is stored and before connect(), so the
        // connected and authenticated callbacks for this attempt are not missed.
        mConnection2.addConnectionListener(connectionListener)
        connectionListeners.forEach { mConnection2.addConnectionListener(it) }
        connectionHolder.setConnection(mConnection2)

        // Any trace left from an earlier attempt is stopped as failed before a new one starts. The
        // inner block locks the same monitor again, which the JVM allows because monitors are
        // reentrant.
        synchronized(analyticsHelper) {
            synchronized(analyticsHelper) {
                val traceId = connectionTraceId
                if (traceId != -1) {
                    analyticsHelper.stopTrace(traceId, false)
                    connectionTraceId = -1
                }
            }
            connectionTraceId =
                analyticsHelper.analytics.startSimpleTrace(SimpleTrace(Traces.XMPP_CONNECTION_ESTABLISHING.traceName, Params.EMPTY))
        }
        synchronized(analyticsHelper) {
            synchronized(analyticsHelper) {
                val traceId = bindTraceId
                if (traceId != -1) {
                    analyticsHelper.stopTrace(traceId, false)
                    bindTraceId = -1
                }
            }
            bindTraceId =
                analyticsHelper.analytics.startSimpleTrace(SimpleTrace(Traces.XMPP_FROM_STREAM_TO_BIND_COMPLETED.traceName, Params.EMPTY))
        }
        // If JidUtils returns no localpart, the whole jid string is used where initManagers builds
        // "$jid@$service". For example, localpart "user" and service "host" give the bare jid
        // user@host for the own-presence and carbon filters.
        val localpart = JidUtils.getLocalpart(jid)
        try {
            // Managers and stanza listeners are registered before connect(), so stanzas that
            // arrive straight after connecting already have handlers.
            initManagers(mConnection2, localpart ?: jid, service)
            try {
                // A failed connect becomes an XmppInitException. This passes through the outer
                // catch unchanged unless it is one of the four exception kinds that handler wraps.
                mConnection2.connect()
            } catch (exception: SmackException.ConnectionException) {
                logger.error(exception, null)
                throw XmppInitException("Connect failed with connection exception.", exception)
            }
            // Each login failure is reported once to connectionStateListener, and traces are
            // stopped. loginFailed then stops the state check below from throwing a second error
            // for the same attempt.
            var loginFailed = false
            try {
                login()
            } catch (exception: LoginException) {
                logger.error(exception, null)
                resetAnalyticsTraces()
                connectionStateListener?.onLoginFailed(exception)
                loginFailed = true
            } catch (exception: XmppOperationException) {
                logger.error(exception, null)
                resetAnalyticsTraces()
                connectionStateListener?.onConnectionError(exception)
                loginFailed = true
            } catch (exception: IncorrectXmppLibStateException) {
                logger.error(exception, null)
                resetAnalyticsTraces()
                connectionStateListener?.onConnectionError(exception)
                loginFailed = true
            }
            // Only a connection that is both connected and authenticated counts as ready. It
            // fetches the server time first, then resends stored status markers, which are sent
            // through connectionGuard.
            if (mConnection2.isConnected && mConnection2.isAuthenticated) {
                serverTimeManager.achievedServerTime(mConnection2)
                resendPendingMessages()
            } else {
                resetAnalyticsTraces()
                if (!loginFailed) {
                    throw IncorrectXmppLibStateException("Connection not initialized after login")
                }
            }
        } catch (exception: Exception) {
            // Only Smack, XMPP, IO and interrupt exceptions are wrapped into
            // XmppOperationException after stopping the traces; every other exception, including
            // those thrown above in this method, is rethrown unchanged.
            if (exception !is SmackException && exception !is XMPPException &&
                exception !is IOException && exception !is InterruptedException
            ) {
                throw exception
            }
            resetAnalyticsTraces()
            logger.error(exception, null)
            throw XmppOperationException("mConnection.connect() failed with exception", exception)
        }
    }

    /**
     * Each manager is created only when its field is null, so a call after a new connection
     * without resetConnection would keep managers bound to the old one. The stanza listeners
     * below, however, are added on every call.
     */
    @Throws(XmppStringprepException::class)
    fun initManagers(
        mConnection2: AbstractXMPPConnection,
        jid: CharSequence,
        service: String
    ) {
        if (recentManager == null) {
            // The manager's listener is set here and cleared in resetConnection, matching the
            // other add/remove pairs.
            recentManager = RecentManager.factory.getInstance(mConnection2).apply {
                listener = federatedRecentListener
            }
        }
        if (channelsManager == null) {
            channelsManager = ChannelsManager.getInstanceFor(mConnection2)
        }
        if (groupMmsManager == null) {
            groupMmsManager = GroupMmsManager.factory.getInstance(mConnection2)
        }
        if (muteManager == null) {
            muteManager = MuteManager.getInstanceFor(mConnection2).apply {
                addListener(muteEventsListener)
            }
        }
        if (markAsUnreadManager == null) {
            markAsUnreadManager =
                MarkAsUnreadManager.factory.getInstance(mConnection2).apply {
                    listeners.add(markAsUnreadEventsListener)
                }
        }
        if (chatMarkersManager == null) {
            val manager: ChatMarkersManager
            // The manager instance is fetched under a class-level lock. The chat-state listener is
            // added under the manager's own lock, the same lock resetConnection uses when removing
            // it.
            synchronized(ChatMarkersManager::class.java) {
                manager = ChatMarkersManager.factory.getInstance(mConnection2)
            }
            chatMarkersManager = manager
            manager.listeners.add(messageStatusListener)
        }
        if (chatStateManager == null) {
            val manager: ChatStateManager
            synchronized(ChatStateManager::class.java) {
                manager = ChatStateManager.factory.getInstance(mConnection2)
            }
            chatStateManager = manager
            synchronized(manager) {
                manager.listeners.add(chatStateListener)
            }
        }
        if (presenceCommandsManager == null) {
            presenceCommandsManager =
                PresenceCommandsManager.getInstanceFor(
                    mConnection2
                )
        }
        // selfPresenceListener gets only presences from the account's bare jid that have no 'to'
        // attribute, and is run synchronously. contactPresenceListener gets every presence, the
        // account's own included, and is run asynchronously.
        val presenceFilter = StanzaTypeFilter(Presence::class.java)
        val lastActivityFilter = StanzaTypeFilter(LastActivityResultIQ::class.java)
        val ownPresenceFilter = FromMatchesFilter.createBare(JidCreate.bareFrom("$jid@$service"))
        val ownPresenceWithTypeFilter = AndFilter(presenceFilter, ownPresenceFilter)
        val ownPresenceWithTypeAndNoToFilter =
            AndFilter(ownPresenceWithTypeFilter, ToMatchesFilter.MATCH_NO_TO_SET)

        mConnection2.addSyncStanzaListener(selfPresenceListener, ownPresenceWithTypeAndNoToFilter)
        mConnection2.addAsyncStanzaListener(contactPresenceListener, presenceFilter)
        mConnection2.addAsyncStanzaListener(presenceDurationListener, lastActivityFilter)
        // Top-level reaction stanzas go to reactionListener here; reactions inside carbons are
        // passed on by CarbonCopyReceivedListener.
        mConnection2.addAsyncStanzaListener(reactionListener, ReactionListener.extensionFilter)
        logger.debug("[CommonXmppLibWrapper.enableCarbons]")
        // Carbons are handled synchronously and only when they come from the account's own bare
        // jid, built the same way as the own-presence filter.
        mConnection2.addSyncStanzaListener(
            carbonCopyReceivedListener,
            AndFilter(CARBON_FILTER, FromMatchesFilter.createBare(JidCreate.bareFrom("$jid@$service")))
        )
        // Creates the upload-slot manager for this connection; the instance is not kept.
        AttachmentUploadSlotManager.getFactory().getInstance(mConnection2)
        try {
            // A failure while setting up pings is logged and does not stop initialisation.
            if (pingManager == null) {
                val manager = PingManager.getInstanceFor(mConnection2)
                pingManager = manager
                manager.setPingInterval(30)
            }
        } catch (exception: Exception) {
            logger.error(exception, null)
        }
        // These three managers are assigned again each call, but a new instance is created only
        // when the field is null.
        channelMembersManager = if (channelMembersManager == null) {
            ChannelMembersManager.getInstanceFor(mConnection2)
        } else channelMembersManager
        messageEditingManager = if (messageEditingManager == null) {
            MessageEditingManager.getInstanceFor(mConnection2).apply {
                setListener(messageWithHistoryListener)
            }
        } else messageEditingManager
        hideChatManager = if (hideChatManager == null) {
            HideChatManager.factory.getInstance(mConnection2).apply {
                listener = hideChatListener
            }
        } else hideChatManager
    }

    /**
     * Formats a failure log line. ""+ turns a null jid or id into the text "null" before
     * sanitising; the same pattern is used in the two loggers below.
     */
    fun logMessageRemovingFailure(e: Exception, jid: String?, removedMessageId: String?) {
        logger.errorWithMessage(
            e,
            "[Message removing failed,\nchatJid:" +
                logger.sanitize(""+jid) +
                ", removedMessageId:" +
                logger.sanitize(""+removedMessageId) + "]",
            null
        )
    }

    fun logMessageEditingFailure(e: Exception, jid: String?, editMessageId: String?) {
        logger.errorWithMessage(
            e,
            "[Message editing failed,\nchatJid:" +
                logger.sanitize(""+jid) +
                ", editMessageId:" +
                logger.sanitize(""+editMessageId) + "]",
            null
        )
    }

    fun logToggleReactionFailure(
        e: Exception,
        jid: String?,
        messageId: String?,
        reactionId: String?,
        operation: MessageReaction.Operation
    ) {
        logger.errorWithMessage(
            e,
            "[Toggle reaction failed,\nchatJid:" +
                logger.sanitize(""+jid) +
                ", messageId:" +
                logger.sanitize(""+messageId) +
                ", reactionId:" +
                logger.sanitize(""+reactionId) +
                ", operation:" +
                logger.sanitize(""+operation.name) + "]",
            null
        )
    }

    @Throws(
        IncorrectXmppLibStateException::class,
        LoginException::class,
        XmppOperationException::class
    )
    /**
     * Requires a held connection that is connected, otherwise it throws
     * IncorrectXmppLibStateException. An already authenticated connection only re-announces
     * authentication. Otherwise it prepares the roster window holder and then logs in.
     */
    fun login() {
        logger.debug("[CommonXmppLibWrapper.login]")

        val mConnection = connectionHolder.getConnection()
        if (mConnection == null || !mConnection.isConnected) {
            throw IncorrectXmppLibStateException("Connection not initialized")
        }

        if (mConnection.isAuthenticated) {
            fireAuthenticated(false)
            return
        }
        // The roster window manager and service discovery are set on the holder before login, so
        // the authenticated callback can refresh the roster through them.
        rosterWindowHolder.rosterWindowManager = RosterWindowManager.getFactory().getInstance(mConnection) as RosterWindowManager
        rosterWindowHolder.serviceDiscoveryManager = ServiceDiscoveryManagerWrapper.getInstance(mConnection)
        val myJidString = rosterWindowHolder.rosterWindowManager?.connection()?.user?.asBareJid()?.toString()
        // If the connection has no user yet, or the user does not parse as a bare jid, setUserJid
        // is skipped.
        val normalisedJid = if (myJidString != null) {
            try {
                JidCreate.bareFrom(myJidString).toString()
            } catch (ignore: XmppStringprepException) {
                null
            }
        } else {
            null
        }
        normalisedJid?.let {
            rosterWindowHolder.setUserJid(it)
        }
        // SASLErrorException is caught before XMPPException, which it extends in Smack, so a
        // rejected authentication becomes LoginException (shown as onLoginFailed by
        // initConnection). Other Smack, XMPP and IO errors become XmppOperationException. Each of
        // these paths stops the traces first.
        try {
            mConnection.login()
        } catch (loginException: SASLErrorException) {
            logger.errorWithMessage(loginException, "[mConnection.login() throws SASLErrorException]", null)
            resetAnalyticsTraces()
            throw LoginException(loginException)
        } catch (e: SmackException) {
            logger.errorWithMessage(e, "[mConnection.login() failed with exception]", null)
            resetAnalyticsTraces()
            throw XmppOperationException("mConnection.login() failed with exception", e)
        } catch (e: XMPPException) {
            logger.errorWithMessage(e, "[mConnection.login() failed with exception]", null)
            resetAnalyticsTraces()
            throw XmppOperationException("mConnection.login() failed with exception", e)
        } catch (e: IOException) {
            logger.errorWithMessage(e, "[mConnection.login() failed with exception]", null)
            resetAnalyticsTraces()
            throw XmppOperationException("mConnection.login() failed with exception", e)
        } catch (exception: InterruptedException) {
            logger.errorWithMessage(exception, "[mConnection.login() throws InterruptedException]", null)
            // The login may still have completed, so fail only if the connection is not ready
            if (!mConnection.isConnected || !mConnection.isAuthenticated) {
                resetAnalyticsTraces()
                throw XmppOperationException("mConnection.login() failed with exception", exception)
            }
        }
    }

    /**
     * Throws IllegalStateException until initManagers has created recentManager; the request
     * itself runs through connectionGuard.
     */
    fun requestRecent(
        messageId: Long?,
        timestamp: Long?,
        notificationType: Int?
    ): RecentRequestIQResult {
        if (recentManager == null) {
            throw IllegalStateException("mRecentManager is null")
        }
        return connectionGuard.execute { _ ->
            recentManager!!.requestRecent(messageId, timestamp, notificationType)
        }
    }

    /**
     * Does nothing when there is no connection. Otherwise it removes connectionListener and clears
     * the holder, so later getConnection() calls return null.
     */
    fun detachConnectionListener() {
        connectionHolder.getConnection()?.apply {
            removeConnectionListener(connectionListener)
            connectionHolder.clearConnection()
        }
    }

    /**
     * The entry is removed while holding the lock and finished outside it. An unknown uid does
     * nothing.
     */
    fun failMessageTrace(uid: String, isReportableFailure: Boolean, throwable: Throwable?) {
        synchronized(messageTraces) {
            messageTraces.remove(uid)
        }?.apply {
            finishWithError(throwable, isReportableFailure)
        }
    }

    @Throws(XmppOperationException::class)
    fun requestHistoryChanges2(timestamp: Long, query: String) {
        val mm = messageEditingManager ?: throw XmppOperationException(
            "requestHistoryChanges() failed [mMessageEditingManager is null]"
        )
        try {
            val changes = mm.getChanges(query, timestamp)
            getMyJid()?.let { myJid ->
                changes.forEach {
                    val change = StanzaBuilder.buildMessage().from(query).addExtension(it).build()
                    fireMessageHistory(messageDataMapper.toMessageUpdateEntity(query, myJid, change))
                }
            }
        } catch (exception: SmackException.NoResponseException) {
            throw XmppOperationException("requestHistoryChanges() failed", exception)
        } catch (exception: XMPPException.XMPPErrorException) {
            throw XmppOperationException("requestHistoryChanges() failed", exception)
        } catch (exception: SmackException.NotConnectedException) {
            throw XmppOperationException("requestHistoryChanges() failed", exception)
        } catch (exception: InterruptedException) {
            throw XmppOperationException("requestHistoryChanges() failed", exception)
        }
    }

    /**
     * The map is copied and cleared before resending. Each sendMessageStatus call locks the same
     * monitor again (allowed because it is reentrant) and stores the entry once more, so the
     * statuses stay pending after being resent.
     */
    fun resendPendingMessages() {
        synchronized(pendingMessages) {
            if (pendingMessages.isNotEmpty()) {
                logger.info(
                    "[Resending count:" + pendingMessages.size + "]",
                    AppFeature.User.Messaging.MessageStatus
                )
                val messageProperties = pendingMessages.values.toList()
                pendingMessages.clear()
                messageProperties.forEach {
                    sendMessageStatus(
                        it.chatJid,
                        it.stanzaId,
                        it.status,
                        if (it.isGroupChat) {
                            Message.Type.groupchat
                        } else {
                            Message.Type.chat
                        }
                    )
                }
            }
        }
    }

    /**
     * Stops both traces as failed and sets them to -1. Calling it again does nothing, which is why
     * many failure paths can call it without checking.
     */
    fun resetAnalyticsTraces() {
        synchronized(analyticsHelper) {
            val traceId = connectionTraceId
            if (traceId != -1) {
                analyticsHelper.stopTrace(traceId, false)
                connectionTraceId = -1
            }
        }
        synchronized(analyticsHelper) {
            val traceId = bindTraceId
            if (traceId != -1) {
                analyticsHelper.stopTrace(traceId, false)
                bindTraceId = -1
            }
        }
    }

    /**
     * Logs the text and attachment sanitised, sends a null text as an empty string, and hands the
     * current connection, which may be null, to messageSender.
     */
    fun sendMessage(
        stanzaId: String,
        chatJid: String,
        from: String,
        text: String?,
        fileAttachment: FileAttachmentMessageExtension?,
        reply: ReplyMessageExtension?,
        list: ArrayList<*>,
        timestamp: Long
    ) {
        logger.info(
            "[id:" + stanzaId + ", chatJid:" + chatJid + ", from:" + from + ", timestamp:" +
                TimeUtils.formatIsoTime(timestamp) + ", text:" + logger.sanitize(""+text) + ", extension:" +
                (if (fileAttachment == null) "null" else logger.sanitize(""+fileAttachment.toString())) + "]",
            null
        )
        // The list is assumed to hold only styled message extensions; the cast is unchecked, so
        // wrong element types fail later, where they are read.
        @Suppress("UNCHECKED_CAST")
        messageSender.sendExtendedMessage(
            stanzaId,
            chatJid,
            ChatSubType.REGULAR,
            from,
            text.orEmpty(),
            fileAttachment,
            reply,
            list as ArrayList<IStyledMessageExtension>,
            timestamp,
            connectionHolder.getConnection()
        )
    }

    /**
     * Sends the marker only when chatMarkersManager exists. A send error is logged rather than
     * thrown, and the status is stored for resending in either case.
     */
    fun sendMessageStatus(fromJid: String, stanzaId: String, status: MessageStatus, type: Message.Type) {
        logger.info(
            "[fromJid:" + fromJid + ", stanzaId:" + stanzaId + ", status:" + status + ", type:" + type + "]",
            AppFeature.User.Messaging.MessageStatus
        )
        try {
            connectionGuard.execute { connection ->
                chatMarkersManager?.let { messageSender.sendMessageWithStatus(fromJid, stanzaId, status, type, connection) }
            }
        } catch (exception: XmppOperationException) {
            logger.error(exception, AppFeature.User.Messaging.MessageStatus)
        }
        // Keep the highest status per stanza so it can be resent after reconnecting
        synchronized(pendingMessages) {
            val entity = pendingMessages[stanzaId]
            // The stored status is replaced only by a higher ordinal. A stored ordinal of 1 is
            // replaced by ordinal 2 but kept for ordinal 0 or 1. A groupchat type is stored as
            // PRIVATE and any other type as REGULAR.
            if (entity == null || entity.status.ordinal < status.ordinal) {
                pendingMessages[stanzaId] = MessageStatusEntity(
                    stanzaId,
                    null,
                    fromJid,
                    System.currentTimeMillis(),
                    if (type == Message.Type.groupchat) ChatSubType.PRIVATE else ChatSubType.REGULAR,
                    false,
                    status
                )
            }
        }
    }

    /**
     * removeListener decides whether the closure is silent (true) or reported with
     * onDisconnecting/onDisconnected (false). disconnect chooses a graceful disconnect() over
     * instantShutdown(). Managers are detached and nulled first, then the server time offsets, the
     * roster window state and the stanza listeners are cleared.
     */
    fun resetConnection(removeListener: Boolean, disconnect: Boolean) {
        chatManager?.apply {
            removeIncomingListener(incomingChatMessageListener)
            chatManager = null
        }
        chatMarkersManager?.apply {
            listeners.remove(messageStatusListener)
            chatMarkersManager = null
        }
        chatStateManager?.apply {
            synchronized(this) {
                listeners.remove(chatStateListener)
            }
            chatStateManager = null
        }
        pingManager?.apply {
            pingManager = null
        }
        // Offsets are cleared under their own lock, so the next connection measures server time
        // again.
        synchronized(serverTimeManager.serverTimeOffsets) {
            serverTimeManager.serverTimeOffsets.clear()
        }
        rosterWindowHolder.rosterWindowManager = null
        rosterWindowHolder.currentRequest = null
        muteManager?.apply {
            removeListener(muteEventsListener)
            muteManager = null
        }
        markAsUnreadManager?.apply {
            listeners.remove(markAsUnreadEventsListener)
            markAsUnreadManager = null
        }
        channelsManager?.apply {
            channelsManager = null
        }
        groupMmsManager?.apply {
            groupMmsManager = null
        }
        channelMembersManager?.let {
            channelMembersManager = null
        }
        presenceCommandsManager?.let {
            presenceCommandsManager = null
        }
        messageEditingManager?.let {
            it.clearListener()
            messageEditingManager = null
        }
        recentManager?.apply {
            listener = null
            recentManager = null
        }
        hideChatManager?.apply {
            listener = null
            hideChatManager = null
        }

        // The four stanza listeners are removed while the connection is still held, before it is
        // closed or cleared.
        connectionHolder.getConnection()?.apply {
            removeSyncStanzaListener(carbonCopyReceivedListener)
            removeAsyncStanzaListener(contactPresenceListener)
            removeAsyncStanzaListener(presenceDurationListener)
            removeSyncStanzaListener(selfPresenceListener)

            // When connected and removeListener is false, connectionListener stays attached, so
            // the close callback clears the holder and reports the disconnect. When removeListener
            // is true, the listener is removed before closing and the holder is cleared
            // afterwards.
            if (isConnected) {
                if (removeListener) {
                    removeConnectionListener(connectionListener)
                } else {
                    resetAnalyticsTraces()
                    connectionStateListener?.onDisconnecting()
                }

                if (disconnect) {
                    disconnect()
                } else {
                    instantShutdown()
                }

                if (removeListener) {
                    detachConnectionListener()
                }
            } else {
                detachConnectionListener()
                if (!removeListener) {
                    fireDisconnected()
                }
            }
        } ?: run {
            if (!removeListener) {
                fireDisconnected()
            }
        }
    }

    /**
     * Relays the connection lifecycle to connectionStateListener and keeps connectionHolder in
     * step with closures.
     */
    inner class XMPPConnectionListener : ConnectionListener {
        override fun connected(connection: XMPPConnection) {
            logger.info("[XMPPConnectionListener.connected]", null)
            logger.debug("[CommonXmppLibWrapper.fireConnected]")
            connectionStateListener?.onConnected()
        }

        /**
         * A normal close detaches this listener, clears the holder and reports the disconnect,
         * which also stops any running traces.
         */
        override fun connectionClosed() {
            logger.info("[XMPPConnectionListener.connectionClosed]", null)
            connectionHolder.getConnection()?.removeConnectionListener(connectionListener)
            detachConnectionListener()
            fireDisconnected()
        }

        /**
         * Only a stream conflict detaches the listener and clears the holder. The second argument
         * to onConnectionFailed is false for a conflict and true for every other error, and a null
         * exception is replaced by IllegalStateException.
         */
        override fun connectionClosedOnError(e: Exception?) {
            logger.errorWithMessage(e, "[XMPPConnectionListener.connectionClosedOnError]", null)
            val conflictError = e is XMPPException.StreamErrorException &&
                StreamError.Condition.conflict == e.streamError.condition
            if (conflictError) {
                connectionHolder.getConnection()?.removeConnectionListener(connectionListener)
                detachConnectionListener()
            }
            resetAnalyticsTraces()
            connectionStateListener?.onConnectionFailed(e ?: IllegalStateException("Connection closed"), !conflictError)
        }

        /**
         * ChatManager is created once per connection here and given the incoming message listener.
         * The roster window is then reactivated and refreshed before authentication is reported.
         */
        override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
            logger.info("[XMPPConnectionListener.authenticated] resumed:$resumed", null)
            connectionHolder.getConnection()?.let { mConnection ->
                if (chatManager == null) {
                    chatManager = ChatManager.getInstanceFor(mConnection).apply {
                        addIncomingListener(incomingChatMessageListener)
                    }
                }
            }
            rosterWindowHolder.currentRequest = null
            rosterWindowHolder.rosterState.isActive = true
            rosterWindowHolder.refresh(true)
            fireAuthenticated(resumed)
        }
    }

    /**
     * Messages with a history extension go to the editing path. Others are mapped with subtype SMS
     * when the stanza subtype is sms or mms, and REGULAR otherwise. A null mapping result is
     * dropped.
     */
    inner class IncomingChatMessageListenerImpl : IncomingChatMessageListener {
        override fun newIncomingMessage(from: EntityBareJid, message: Message, chat: Chat) {
            logger.info("[from:$from, message:$message]", null)

            if (MsgHistoryExtension.hasExtension(message)) {
                messageWithHistoryListener.onMessage(message)
            } else {
                val myJid = getMyJid()
                val serverTime = getServerTime()
                val chatSubType = if (message.subType in listOf(MessageStanzaSubType.sms, MessageStanzaSubType.mms)) {
                    ChatSubType.SMS
                } else {
                    ChatSubType.REGULAR
                }
                val messageEntity = messageDataMapper.entityMapper.createMessageEntity(message, myJid, serverTime, chatSubType)

                messageEntity?.let { messageSender.fireMessage(it) }
            }
        }
    }

    /**
     * The stanza is cast to Message because the carbon filter only lets messages through. The
     * forwarded copy is checked in order: history update, body, subject, absence of a chat-marker
     * extension (affiliation change or nothing), and otherwise a status entity. The result is then
     * dispatched by entity type.
     */
    inner class CarbonCopyReceivedListener : StanzaListener {
        override fun processStanza(stanza: Stanza) {
            val wrappingMessage = stanza as Message
            val carbonExtension = CarbonExtension.from(wrappingMessage)
            val direction = carbonExtension.direction
            val carbonCopy = carbonExtension.forwarded.forwardedStanza as Message
            val from = carbonCopy.from
            logger.info(
                "[direction:$direction, carbonCopy:$carbonCopy, wrappingMessage:$wrappingMessage]",
                null
            )

            val myJid = getMyJid()
            val serverTime = getServerTime()
            val isGroupChatMessage = carbonCopy.type == Message.Type.groupchat

            val newEntity: Any? = when {
                // A history update needs the account jid, so without one a history carbon falls
                // through to the later branches.
                myJid != null && MsgHistoryExtension.hasExtension(carbonCopy) -> {
                    messageDataMapper.toMessageUpdateEntityFromStanza(myJid, carbonCopy, true)
                }

                carbonCopy.body != null -> {
                    val chatSubType = if (isGroupChatMessage) {
                        ChatSubType.PRIVATE
                    } else {
                        ChatSubType.REGULAR
                    }
                    messageDataMapper.entityMapper.createMessageEntity(carbonCopy, myJid, serverTime, chatSubType)
                }

                carbonCopy.subject != null -> {
                    // For sent carbons the chat partner is the recipient and for received ones the
                    // sender; the same rule is used in the status branch below.
                    val jid =
                        (if (direction == CarbonExtension.Direction.sent) carbonCopy.to else carbonCopy.from).asBareJid().toString()
                    val chatSubType = if (isGroupChatMessage) {
                        ChatSubType.PRIVATE
                    } else {
                        ChatSubType.REGULAR
                    }
                    messageDataMapper.entityMapper.createSubjectUpdateEntity(
                        carbonCopy,
                        IXmppEntityMapper.CommonChatArgs(
                            jid,
                            myJid,
                            chatSubType,
                            serverTime
                        ),
                        getDelayInformation(carbonCopy)
                    )
                }

                carbonCopy.getExtension("urn:xmpp:chat-markers:0") == null -> {
                    // A message without body, subject or chat marker is only mapped when it
                    // carries an affiliation update; otherwise the carbon produces no entity.
                    if (AffiliationUpdate.from(carbonCopy) != null) {
                        val delayInformation = getDelayInformation(carbonCopy)
                        messageDataMapper.entityMapper.createAffiliationChangeEntityFromStanza(
                            carbonCopy,
                            myJid,
                            serverTime,
                            delayInformation
                        )
                    } else {
                        null
                    }
                }

                else -> {
                    val jid =
                        (if (direction == CarbonExtension.Direction.sent) carbonCopy.to else carbonCopy.from).asBareJid().toString()
                    val chatSubType = if (isGroupChatMessage) {
                        ChatSubType.PRIVATE
                    } else {
                        ChatSubType.REGULAR
                    }
                    messageDataMapper.entityMapper.createStanzaStatusEntity(
                        carbonCopy,
                        IXmppEntityMapper.CommonChatArgs(
                            jid,
                            myJid,
                            chatSubType,
                            serverTime
                        ),
                        getDelayInformation(carbonCopy)
                    )
                }
            }

            // Only message, message update and message status entities are dispatched by this
            // block.
            when ((newEntity as? IXmppEntity)?.getType()) {
                IXmppEntity.Type.MESSAGE -> {
                    newEntity as MessageEntity
                    // A missing uid is looked up in the archive by stanza id. If that lookup fails
                    // the error is logged and the message is still fired with no uid.
                    if (newEntity.uid == null) {
                        try {
                            val stanzaId = newEntity.stanzaId
                            newEntity.uid = connectionGuard.execute { connection ->
                                XmamManager.getInstanceFor(connection).fetchArchive(stanzaId).uid
                            }
                        } catch (exception: Exception) {
                            logger.errorWithMessage(exception, "Exception occurred while requesting message uid", null)
                        }
                    }
                    messageSender.fireMessage(newEntity)
                }
                IXmppEntity.Type.MESSAGE_UPDATE -> {
                    fireMessageHistory(newEntity as MessageUpdateEntity)
                }
                IXmppEntity.Type.MESSAGE_STATUS -> {
                    // The carbon copy's own sender is passed as the jid, together with the
                    // group-chat flag taken from the copy's type.
                    notifyDisplayed(
                        this@CommonXmppLibWrapper, from,
                        isGroupChatMessage,
                        newEntity as MessageStatusEntity
                    )
                }
                else -> {}
            }

            // The reaction filter is tested on the unwrapped copy, because the async reaction
            // listener receives only the outer carbon wrapper.
            if (ReactionListener.extensionFilter.accept(carbonCopy)) {
                reactionListener.processStanza(carbonCopy)
            }
        }
    }

    /**
     * With isSelf true the method only logs and returns. With isSelf false it stops the connection
     * trace on the account's own presence and converts other presences into presence events.
     */
    inner class PresenceListener(val isSelf: Boolean) : StanzaListener {
        override fun processStanza(stanza: Stanza) {
            val presence = stanza as Presence
            val jid = presence.from.toString()
            logger.info(
                "firePresenceUpdated [jid:" + jid + logger.sanitize(""+", presence:$presence") + "]",
                AppFeature.User.Presence
            )

            // The first presence from the account's own jid seen by the contact listener marks the
            // connection trace as successful.
            val isMine = JidUtils.isSameJid(getMyJid(), jid)
            if (isMine && !isSelf) {
                synchronized(analyticsHelper) {
                    val traceId = connectionTraceId
                    if (traceId != -1) {
                        analyticsHelper.stopTrace(traceId, true)
                        connectionTraceId = -1
                    }
                }
            }
            // A missing eventsListener ends processing here, after the trace check, so the
            // connection trace is still stopped.
            if (eventsListener == null || isSelf) {
                return
            }

            // Presences of this client's own resource are skipped
            val ownResource = try {
                connectionGuard.execute { connection -> connection.user?.resourcepart?.toString() }
            } catch (exc: XmppOperationException) {
                null
            }

            // A plain substring check: with own resource "abc", the jid "user@host/abc" is
            // skipped, and so is any other jid containing "abc".
            if (ownResource != null && jid.contains(ownResource)) {
                return
            }

            val receivedAt = getServerTime()
            val type = presence.type
            val mode = presence.mode
            // Only an available presence gets a mode-based status, and an available presence with
            // no special mode becomes ONLINE. Every other presence type maps to OFFLINE.
            val status = if (type == Presence.Type.available) {
                when (mode) {
                    Presence.Mode.chat -> PresenceEntity.Status.CHAT
                    Presence.Mode.away -> PresenceEntity.Status.AWAY
                    Presence.Mode.xa -> PresenceEntity.Status.XA
                    Presence.Mode.dnd -> PresenceEntity.Status.DND
                    else -> PresenceEntity.Status.ONLINE
                }
            } else {
                PresenceEntity.Status.OFFLINE
            }
            val builder = PresenceEntity.Builder(status)
            builder.statusText = presence.status
            builder.priority = presence.priority
            // The delay stamp becomes the presence timestamp. Without it the presence takes the
            // time it was received.
            builder.timestamp = receivedAt
            val delayInformation = presence.getExtension("delay", "urn:xmpp:delay") as DelayInformation?
            if (delayInformation != null) {
                builder.timestamp = delayInformation.stamp.time
            }
            // An xstat element takes precedence; a pss element is read only when xstat is absent.
            if (presence.hasExtension("xstat", "ips:xmpp:xstat")) {
                builder.state = (presence.getExtension("xstat", "ips:xmpp:xstat") as XStatElement).state
            } else if (presence.hasExtension("pss", "ips:xmpp:xstat")) {
                builder.state = (presence.getExtension("pss", "ips:xmpp:xstat") as PssElement).state
            }
            // The builder only collects the field values; the entity is built from them directly.
            val presenceEntity = PresenceEntity(
                status,
                builder.statusText,
                builder.priority,
                builder.state,
                builder.timestamp
            )
            if (status == PresenceEntity.Status.OFFLINE) {
                eventsListener?.onPresenceUnavailable(jid, presenceEntity)
            } else {
                eventsListener?.onPresenceAvailable(jid, presenceEntity)
            }
        }
    }

    /**
     * Converts last-activity results into presence events. An "error" status produces nothing,
     * "offline" and "away" map directly, and any other status counts as ONLINE. The raw status
     * text is kept as the state.
     */
    inner class PresenceDurationListener : StanzaListener {
        override fun processStanza(stanza: Stanza) {
            logger.info("[packet:$stanza]", AppFeature.User.Presence)
            val lastActivityResultIQ = stanza as LastActivityResultIQ
            val jid = lastActivityResultIQ.from.toString()
            logger.info("[jid:$jid, presence:$lastActivityResultIQ]", AppFeature.User.Presence)
            if (eventsListener != null) {
                val serverTime = getServerTime()
                val lastActivityStatus = lastActivityResultIQ.status
                val presenceEntity = if (lastActivityStatus == "error") {
                    null
                } else {
                    val status = when (lastActivityStatus) {
                        "offline" -> PresenceEntity.Status.OFFLINE
                        "away" -> PresenceEntity.Status.AWAY
                        else -> PresenceEntity.Status.ONLINE
                    }
                    val builder = PresenceEntity.Builder(status)
                    builder.state = lastActivityResultIQ.status
                    // Zero seconds leaves the timestamp unset. Otherwise the timestamp is server
                    // time minus the idle seconds: at server time 1,000,000 ms with 60 seconds
                    // idle it becomes 940,000 ms.
                    if (lastActivityResultIQ.seconds.toLong() != 0L) {
                        builder.timestamp = serverTime - lastActivityResultIQ.seconds * 1000L
                    }
                    PresenceEntity(status, builder.statusText, builder.priority, builder.state, builder.timestamp)
                }
                if (presenceEntity != null) {
                    if (presenceEntity.status == PresenceEntity.Status.OFFLINE) {
                        eventsListener?.onPresenceUnavailable(jid, presenceEntity)
                    } else {
                        eventsListener?.onPresenceAvailable(jid, presenceEntity)
                    }
                }
            }
        }
    }

    /**
     * Maps each Smack chat state to the app state with the same name and forwards it, with chat
     * and sender jids as strings, only when eventsListener is set.
     */
    inner class ChatStateListenerImpl : ChatStateManager.ChatStateListener {
        override fun onChatStateChanged(chat: Jid, from: Jid, state: ChatState) {
            logger.info(
                "[from:$from, chat: $chat, state: $state]",
                AppFeature.User.Messaging.MessageStatus
            )
            val listener = eventsListener
            if (listener != null) {
                val chatJid = chat.toString()
                val fromJid = from.toString()
                val chatState = when (state) {
                    ChatState.active -> XmppChatState.ACTIVE
                    ChatState.composing -> XmppChatState.COMPOSING
                    ChatState.paused -> XmppChatState.PAUSED
                    ChatState.inactive -> XmppChatState.INACTIVE
                    ChatState.gone -> XmppChatState.GONE
                }
                listener.onChatStateChanged(chatJid, fromJid, chatState)
            }
        }
    }

    /**
     * Handles displayed markers reported by ChatMarkersManager. The entity is built with PRIVATE
     * for group chats and REGULAR otherwise, and goes through notifyDisplayed only when the mapper
     * returns one.
     */
    inner class MessageStatusListenerImpl :
        ChatMarkersManager.MessageStatusListener {
        override fun onMessageDisplayed(from: Jid, id: String, isGroupChat: Boolean) {
            val status = MessageStatus.DISPLAYED
            logger.info(
                "[from:$from, id: $id, status: $status]",
                AppFeature.User.Messaging.MessageStatus
            )

            val myJid = getMyJid()
            val serverTime = getServerTime()
            val chatSubType = if (isGroupChat) ChatSubType.PRIVATE else ChatSubType.REGULAR

            messageDataMapper.entityMapper.createMessageStatusEntity(from, myJid, id, chatSubType, serverTime)
                ?.also { statusEntity ->
                    notifyDisplayed(this@CommonXmppLibWrapper, from, isGroupChat, statusEntity)
                }
        }
    }

    /**
     * Forwards mute changes; the events interface takes the jids first and the flag second.
     */
    inner class MuteEventsListenerImpl : MuteManager.MuteListener {
        override fun onMuteChanged(isMuted: Boolean, jids: Collection<String>) {
            logger.info("[isMuted:$isMuted, jids count:${jids.size}]", null)
            eventsListener?.onMuteChanged(jids, isMuted)
        }
    }

    /**
     * Forwards unread-mark changes. notifyDisplayed also uses this to clear a mark locally.
     */
    inner class MarkAsUnreadEventsListenerImpl : MarkAsUnreadManager.IMarkAsUnreadEventsListener {
        override fun onMarkAsUnreadChanged(jids: Collection<String>, isMarked: Boolean) {
            logger.info("[isMarked:] $isMarked, jids count: ${jids.size}]", null)
            eventsListener?.onMarkedAsUnread(jids, isMarked)
        }
    }

    inner class FederatedRecentListenerImpl : FederatedRecentListener.IFederatedRecentListener {
        override fun onRecentResult(result: RecentRequestIQResult) {
            eventsListener?.onRecentResult(result)
        }
    }

    /**
     * History messages are dropped when the account jid is unknown, because the mapper needs it.
     */
    inner class MessageWithHistoryListenerImpl : MessageEditingManager.MessageListener {
        override fun onMessage(message: Message) {
            getMyJid()?.also { myJid ->
                fireMessageHistory(messageDataMapper.toMessageUpdateEntityFromStanza(myJid, message, false))
            }
        }
    }

    /**
     * The timeout is read from Smack's default reply timeout each time the supplier is called.
     * Success fires the history update. Failure ends the message trace as a reportable error, then
     * logs it, wrapping a throwable that is not an Exception.
     */
    fun createRemovingAckListener(
        stanzaId: String,
        isMuc: Boolean,
        updateEntity: MessageUpdateEntity
    ) = RemovingMessageAckListener(
        analyticsHelper,
        { SmackConfiguration.getDefaultReplyTimeout().toLong() },
        ::fireMessageHistory,
        { id, entity, throwable ->
            failMessageTrace(id, true, throwable)
            logMessageRemovingFailure(throwable as? Exception ?: Exception(throwable), entity.chatJid, id)
        },
        stanzaId,
        isMuc,
        updateEntity
    )

    /**
     * Works like the removing variant, but failures are logged as editing failures.
     */
    fun createEditingAckListener(
        stanzaId: String,
        isMuc: Boolean,
        updateEntity: MessageUpdateEntity
    ) = EditingMessageAckListener(
        analyticsHelper,
        { SmackConfiguration.getDefaultReplyTimeout().toLong() },
        ::fireMessageHistory,
        { id, entity, throwable ->
            failMessageTrace(id, true, throwable)
            logMessageEditingFailure(throwable as? Exception ?: Exception(throwable), entity.chatJid, id)
        },
        stanzaId,
        isMuc,
        updateEntity
    )

    /**
     * Builds the stanza that refers to the removed message, through the stanza mapper.
     */
    fun createRemovedMessage(
        stanzaId: String,
        to: String,
        removedMessageId: String,
        messageType: Message.Type
    ): Message = messageDataMapper.stanzaMapper.createSimpleStanza(
        stanzaId,
        to,
        removedMessageId,
        messageType
    )

    /**
     * The domain operation is turned into the entity operation, then into a reaction extension for
     * the target message, and finally into a stanza of the given type addressed to the chat.
     */
    fun createReactionMessage(
        reactionStanzaId: String,
        chatJid: String,
        messageType: Message.Type,
        messageId: String,
        reactionId: String,
        operation: MessageReaction.Operation
    ): Message {
        val domainOperation = messageDataMapper.domainMapper.toReactionOperationEntity(operation)
        val reactionExtension = messageDataMapper.entityMapper.createReactionExtension(
            domainOperation,
            messageId,
            reactionId
        )
        return messageDataMapper.stanzaMapper.createReactionStanza(
            reactionStanzaId,
            chatJid,
            messageType,
            reactionExtension
        )
    }

    /**
     * Forwards hide or unhide changes for a set of chats to eventsListener when one is set.
     */
    inner class HideChatListenerImpl : HideChatManager.IEventListener {
        override fun onHideStateChanged(jids: Collection<String>, isHidden: Boolean) {
            logger.info("[isHidden:$isHidden, jids count:${jids.size}]", null)
            eventsListener?.onChatsHidden(jids, isHidden)
        }
    }
}

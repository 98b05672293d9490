/*
 * Runs the app's XMPP stack against a prosody server on localhost and checks what reaches the
 * other side when alice and bob exchange traffic. The traffic covers chat messages with mentions,
 * send statuses, chat states, read markers, edits, chat hides, room messages and room subjects.
 * The tests climb in level. They start with raw connections from XmppConnectionFactory and
 * MessageSender, then move to CommonXmppLibWrapper and the single- and multi-user gateways. The
 * last test uses MessagingRepository with ChatRepository over a Room database. Dependencies
 * outside each test's focus come from stub(), a proxy that returns fixed defaults. Every test logs
 * in on its own and, in finally, disconnects or resets what it opened, so no account stays online
 * into the next test.
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import net.evvotec.delta.data.DeltaOpDto
import net.evvotec.sip.data.datasource.xmpp.managers.format.elements.DeltaFormatExtension
import net.evvotec.sip.data.datasource.xmpp.managers.mention.elements.MentionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.data.model.messaging.mapper.IXmppDomainMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppStanzaMapper
import net.evvotec.sip.data.datasource.xmpp.managers.ChatMarkersManager
import net.evvotec.sip.data.datasource.xmpp.managers.ChatStateManager
import net.evvotec.sip.data.datasource.xmpp.managers.editing.MessageEditingManager
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MsgHistoryExtension
import net.evvotec.sip.data.model.messaging.mapper.ChatWrapper
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus
import org.jivesoftware.smackx.chatstates.ChatState
import org.jxmpp.jid.impl.JidCreate
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager
import net.evvotec.sip.data.datasource.xmpp.messages.MessageSender
import net.evvotec.sip.data.model.messaging.exceptions.XmppExceptionDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageSubType
import org.jivesoftware.smack.packet.StanzaBuilder
import net.evvotec.sip.domain.model.messaging.Message as DomainMessage
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.XmppEntityMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppIPSMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibPresenceDataMapper
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.data.datasource.xmpp.managers.hidechats.HideChatManager
import org.jivesoftware.smack.packet.IQ
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.xmpp.gateways.MultiUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.datasource.xmpp.muclisteners.SubjectUpdatedListener
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity
import net.evvotec.sip.data.model.messaging.mapper.XmppChatTypeMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppDomainMapper
import net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.parts.Resourcepart
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.XmppConfigurationHolder
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper
import net.evvotec.sip.data.model.messaging.mapper.PresenceDataMapper
import net.evvotec.sip.data.model.messaging.mapper.PresenceStatusConverter
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.BunchHistoryRequestWrapper
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistorySupplier
import net.evvotec.sip.data.model.messaging.mapper.XmppMessageExtensionMapper
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import okhttp3.internal.tls.OkHostnameVerifier
import org.jivesoftware.smack.filter.MessageWithBodiesFilter
import org.jivesoftware.smack.packet.Message
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.xmpp.gateways.IMultiUserChatGateway
import net.evvotec.sip.data.repository.messaging.ChatRepository
import net.evvotec.sip.data.repository.messaging.MessagingRepository
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.db.SoftphoneDbProvider

/** Logs in to a prosody server on this machine and sends a message from one account to another. */
@RunWith(RobolectricTestRunner::class)
class XmppConnectionFactoryTest {

    /**
     * One factory serves every test: createConnection builds each raw connection, and its resource
     * is reused for every login.
     */
    private val factory = XmppConnectionFactory(
        stub(IGlobalStorage::class.java), XmppAnalyticsHelper(stub(IAnalytics::class.java)),
        stub(IAppConfigRepository::class.java), stub(ISystemSettingsRepository::class.java)
    )

    /**
     * The shared mapper uses the proxy from domainMapper(). The room and repository tests build
     * their own mapper with the app's XmppDomainMapper instead.
     */
    private val dataMapper = XmppLibMessageDataMapper(
        XmppStanzaMapper(), domainMapper(), XmppMessageExtensionMapper(),
        XmppEntityMapper(XmppMessageExtensionMapper()), DeltaMapper(DeltaOpAttributeMapper())
    )

    /** Maps sent entities to domain messages, as the app's domain mapper does for the fields the sender reads. */
    private fun domainMapper() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IXmppDomainMapper::class.java)) { _, _, args ->
        (args[0] as MessageEntity).run {
            // Whatever method is called, the proxy reads args[0] as a MessageEntity and builds a
            // regular message from it. The outgoing flag is the negation of isIncoming.
            DomainMessage(null, chatJid, stanzaId, time, senderJid, text, !isIncoming, chatSubType, MessageSubType.REGULAR)
        }
    } as IXmppDomainMapper

    /**
     * Passes the host, port, service domain, the factory's resource, the full user name and the
     * password. It then connects and logs in before returning, so the connection is ready to use.
     */
    private fun login(user: String, password: String) =
        factory.createConnection("localhost", port, "localhost", factory.resource, "$user@localhost", password).apply {
            connect().login()
        }

    @Test
    fun messageSentByOneAccountArrivesAtTheOther() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val alice = login("alice", "alice-pw")
        val bob = login("bob", "bob-pw")
        try {
            // TLS is required and PLAIN and DIGEST-MD5 are refused, so the login went through SCRAM over TLS.
            assertTrue(alice.isSecureConnection)
            assertTrue(alice.usedSaslMechansism.startsWith("SCRAM"))
            val received = LinkedBlockingQueue<Message>()
            // MessageWithBodiesFilter only lets through messages that have a body, so chat states
            // or markers without a body never reach the queue.
            bob.addAsyncStanzaListener({ received.add(it as Message) }, MessageWithBodiesFilter.INSTANCE)
            // 6 and 4 are the start and length of "@bob" in "hello @bob!": "hello " takes indices
            // 0 to 5, so '@' sits at index 6.
            val mention = Mention(6, 4, "uid-bob", "bob@localhost", "@bob")
            // The stanza is built with the same data mapper the sender uses, and its extensions
            // come from buildMentionExtensions for the same text and mention.
            val stanza = dataMapper.buildMessageStanza(
                ServiceDiscoveryManagerWrapper.getInstance(alice), alice.user, null, "bob@localhost", "hello @bob!",
                null, null, dataMapper.buildMentionExtensions("hello @bob!", mutableListOf(mention)), Message.Type.chat
            )
            alice.sendStanza(stanza)

            // poll waits up to 10 seconds and returns null on timeout, which assertNotNull then
            // reports.
            val message = received.poll(10, TimeUnit.SECONDS)
            assertNotNull(message)
            // The received stanza is mapped the way bob's side would map it, with bob's jid as the
            // local account. That is why chatJid comes out as alice.
            val entity = XmppEntityMapper(XmppMessageExtensionMapper())
                .createMessageEntity(message!!, "bob@localhost", 0L, ChatSubType.REGULAR)!!
            assertEquals("hello @bob!", entity.text)
            // The mention goes out twice: as a mention element (by jid) and as delta ops (by uid).
            val mentions = entity.styledExtensions!!.filterIsInstance<MentionExtension>().single().mentions
            assertEquals(listOf(MentionExtension.MentionDto("bob@localhost", 6, 4)), mentions)
            val ops = entity.styledExtensions!!.filterIsInstance<DeltaFormatExtension>().single().ops
            // The delta ops split the text around the mention. The mention op holds "bob" without
            // the '@' and carries the uid, not the jid.
            assertEquals(listOf(DeltaOpDto.Insert("hello ", emptyMap()), DeltaOpDto.Insert("bob", mapOf("mention" to "uid-bob")),
                DeltaOpDto.Insert("!", emptyMap())), ops)
            assertEquals("alice@localhost", entity.chatJid)
            assertEquals(MessageSubTypeEntity.REGULAR, entity.subType)
        } finally {
            alice.disconnect()
            bob.disconnect()
        }
    }

    @Test
    fun sentMessageIsSentOnceTheServerConfirmsItsArchiving() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val alice = login("alice", "alice-pw")
        val bob = login("bob", "bob-pw")
        try {
            val received = LinkedBlockingQueue<Message>()
            bob.addAsyncStanzaListener({ received.add(it as Message) }, MessageWithBodiesFilter.INSTANCE)
            // A MessageSender built directly, with its collaborators stubbed and without a wrapper
            // around it.
            val sender = MessageSender(stub(IIpsDomainStorage::class.java), dataMapper, XmppExceptionDataMapper(),
                XmppAnalyticsHelper(stub(IAnalytics::class.java)), ServerTimeManager())
            // Both subjects are subscribed with test() before sending, so no emission made during
            // the send is missed.
            val statuses = sender.statusSubject.test()
            val sent = sender.sentSubject.test()
            sender.sendExtendedMessage(null, "bob@localhost", ChatSubType.REGULAR, "alice@localhost", "hi", null, null, null, 0L, alice)
            val stanza = received.poll(10, TimeUnit.SECONDS)!!
            assertEquals("hi", stanza.body)
            // The server (prosody's archive stand-in) confirms to the sender that it archived the message.
            statuses.awaitCount(2)
            // Two statuses arrive in order: NOT_SENT first, then SENT, which the next line checks
            // carries a timestamp above 0.
            assertEquals(listOf(MessageStatus.NOT_SENT, MessageStatus.SENT), statuses.values().map { it.messageStatus })
            assertTrue(statuses.values()[1].timestamp > 0)
            // The sent entity has the same stanza id as the stanza bob received, which ties the
            // status updates to the delivered message.
            assertEquals(stanza.stanzaId, sent.values().last().stanzaId)

            // Without a connection the message is reported and stays not sent.
            sender.sendExtendedMessage(null, "bob@localhost", ChatSubType.REGULAR, "alice@localhost", "hi", null, null, null, 0L, null)
            // With a null connection the second send adds two more NOT_SENT statuses; drop(2)
            // skips the two from the first send.
            assertEquals(listOf(MessageStatus.NOT_SENT, MessageStatus.NOT_SENT), statuses.values().drop(2).map { it.messageStatus })
        } finally {
            alice.disconnect()
            bob.disconnect()
        }
    }

    @Test
    fun typingReadMarkersAndEditsReachTheOtherSide() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val alice = login("alice", "alice-pw")
        val bob = login("bob", "bob-pw")
        try {
            val states = LinkedBlockingQueue<ChatState>()
            // The listener is added to bob's manager for his connection before alice sends, so the
            // first state is not missed.
            ChatStateManager.factory.getInstance(bob).listeners.add(ChatStateManager.ChatStateListener { _, _, state -> states.add(state) })
            val displayed = LinkedBlockingQueue<String>()
            ChatMarkersManager.factory.getInstance(alice).listeners.add(ChatMarkersManager.MessageStatusListener { from, id, _ ->
                displayed.add("${from.asBareJid()} $id")
            })
            // The wrapper's key is bob's jid. send() addresses each message to that key and pushes
            // it over alice's connection, which gives the chat-state manager a chat to send
            // through.
            val toBob = object : ChatWrapper("bob@localhost") {
                override fun send(message: Message) = alice.sendStanza(message.apply { to = JidCreate.from(key) })
            }
            val aliceStates = ChatStateManager.factory.getInstance(alice)
            // Two states in turn, each polled before the next is sent, so the order of arrival is
            // checked as well.
            aliceStates.updateChatState(toBob, ChatState.composing)
            assertEquals(ChatState.composing, states.poll(10, TimeUnit.SECONDS))
            aliceStates.updateChatState(toBob, ChatState.active)
            assertEquals(ChatState.active, states.poll(10, TimeUnit.SECONDS))

            val sender = MessageSender(stub(IIpsDomainStorage::class.java), dataMapper, XmppExceptionDataMapper(),
                XmppAnalyticsHelper(stub(IAnalytics::class.java)), ServerTimeManager())
            // bob sends a DISPLAYED marker for message id m-1 to alice. Her listener reports it as
            // the sender's bare jid plus the id.
            sender.sendMessageWithStatus("alice@localhost", "m-1", XmppMessageStatus.DISPLAYED, Message.Type.chat, bob)
            assertEquals("bob@localhost m-1", displayed.poll(10, TimeUnit.SECONDS))

            // An edit of a message arrives with its edit history.
            val edits = LinkedBlockingQueue<Message>()
            // setListener installs the listener that the next bob stanza, carrying only the
            // history extension, is expected to reach.
            MessageEditingManager.getInstanceFor(alice).setListener { edits.add(it) }
            // The extension carries the edited message id, the state, stamp 777, version 2 and a
            // namespace, and all four checked values must come back unchanged.
            bob.sendStanza(StanzaBuilder.buildMessage().to(alice.user).ofType(Message.Type.chat)
                .addExtension(MsgHistoryExtension("m-1", MsgHistoryExtension.ATTR_STATE_EDITED, 777L, 2, "ips:xmpp:editing:0")).build())
            val history = MsgHistoryExtension.from(edits.poll(10, TimeUnit.SECONDS)!!)!!
            assertEquals(listOf("m-1", "edited", 777L, 2), listOf(history.id, history.state, history.stamp, history.version))
        } finally {
            alice.disconnect()
            bob.disconnect()
        }
    }

    /**
     * Builds a wrapper and has it create and log in its own connection through initConnection.
     */
    private fun wrapper(user: String, password: String) = lib().apply { initConnection("localhost", port, "localhost", "$user@localhost", password) }

    /**
     * Builds a CommonXmppLibWrapper with its own MessageSender and history supplier. The
     * dataMapper parameter lets the room and repository tests pass in a mapper backed by the app's
     * XmppDomainMapper.
     */
    private fun lib(dataMapper: XmppLibMessageDataMapper = this.dataMapper) = XmppConnectionHolderImpl().let { holder ->
        val entities = XmppEntityMapper(XmppMessageExtensionMapper())
        // The same holder goes to the wrapper and to XmppConnectionGuard, so both work on one
        // connection.
        CommonXmppLibWrapper(stub(IIpsDomainStorage::class.java), factory, holder, XmppConnectionGuard(holder), ServerTimeManager(),
            MessageSender(stub(IIpsDomainStorage::class.java), dataMapper, XmppExceptionDataMapper(), XmppAnalyticsHelper(stub(IAnalytics::class.java)), ServerTimeManager()),
            HistorySupplier(BunchHistoryRequestWrapper(), XmppIPSMapper(entities), ServerTimeManager()), XmppExceptionDataMapper(),
            XmppLibChatStateDataMapper(), dataMapper, XmppLibPresenceDataMapper(), XmppAnalyticsHelper(stub(IAnalytics::class.java))
        )
    }

    @Test
    fun gatewayConnectsWithItsSettingsSendsTypingAndHandsOnMessages() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val lib = lib()
        // Schedulers.trampoline runs the gateway's work on the calling thread, so each
        // blockingAwait returns only after that work is done.
        val gateway = SingleUserChatGateway(lib, PresenceDataMapper(PresenceStatusConverter()), ChatStatusDataMapper(), dataMapper,
            Schedulers.trampoline(), XmppConfigurationHolder(stub(IGlobalStorage::class.java)), stub(IAppConfigRepository::class.java))
        val bob = login("bob", "bob-pw")
        try {
            // The gateway gets alice's connection settings before connect() is called.
            gateway.sendMessageRequest("localhost", "localhost", "alice", port, "alice-pw").blockingAwait()
            gateway.connect().blockingAwait()
            // The state subject's current value must already be AUTHENTICATED once connect() has
            // completed.
            assertEquals(ConnectionStatus.Status.AUTHENTICATED, gateway.getConnectionStateSubject().value!!.status)
            assertTrue(gateway.isConnected())
            val states = LinkedBlockingQueue<ChatState>()
            ChatStateManager.factory.getInstance(bob).listeners.add(ChatStateManager.ChatStateListener { _, _, state -> states.add(state) })
            // The TYPING interaction reaches bob as the composing chat state.
            gateway.updateStatus("bob@localhost", ChatInteraction.Status.TYPING)
            assertEquals(ChatState.composing, states.poll(10, TimeUnit.SECONDS))
            // Messages to the bare jid reach the account once it is available.
            gateway.sendInitialPresence()
            // The subscription starts before bob sends, so his message is not missed.
            val incoming = gateway.getIncomingMessages().test()
            bob.sendStanza(StanzaBuilder.buildMessage("gw-1").to("alice@localhost").ofType(Message.Type.chat).setBody("hi alice").build())
            incoming.awaitCount(1)
            assertEquals("hi alice", (incoming.values().single() as DomainMessage).text)
        } finally {
            // Closes the connection the wrapper opened for the gateway; every test that goes
            // through a wrapper ends the same way.
            lib.resetConnection(true, true)
            bob.disconnect()
        }
    }

    @Test
    fun wrapperLogsInAndHandsOnAChatMessageFromAnotherAccount() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val alice = wrapper("alice", "alice-pw")
        val bob = wrapper("bob", "bob-pw")
        try {
            // The wrapper's sentSubject also emits received messages, so filtering out the
            // outgoing ones leaves what bob received.
            val received = bob.messageSender.sentSubject.filter { !it.isOutgoing }.test()
            // A fresh stanza id: an id given by the caller is first looked up in the server's archive, which prosody lacks.
            alice.messageSender.sendExtendedMessage(null, "bob@localhost", ChatSubType.REGULAR, "alice@localhost", "hello via wrapper",
                null, null, null, 0L, alice.connectionHolder.getConnection())
            received.awaitCount(1)
            val message = received.values().single()
            assertEquals(listOf("hello via wrapper", "alice@localhost"), listOf(message.text, message.chatJid))
            // getMyJid returns the bare jid, without the resource.
            assertEquals("alice@localhost", alice.getMyJid())
        } finally {
            alice.resetConnection(true, true)
            bob.resetConnection(true, true)
        }
    }

    @Test
    fun mucGatewayListensOnEachNewConnectionAndHandsOnRoomMessages() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val deltas = DeltaMapper(DeltaOpAttributeMapper())
        // Built with the app's XmppDomainMapper instead of the proxy used by the shared mapper.
        val dataMapper = XmppLibMessageDataMapper(XmppStanzaMapper(), XmppDomainMapper(MimeTypeMapper(), deltas, DbMessageDataMapper(deltas)),
            XmppMessageExtensionMapper(), XmppEntityMapper(XmppMessageExtensionMapper()), deltas)
        val lib = lib(dataMapper)
        val muc = MucXmppLibWrapper(lib, dataMapper, XmppLibChatStateDataMapper(), XmppChatTypeMapper(), lib.messageSender,
            lib.connectionGuard, lib.connectionHolder)
        // The gateway is built only for what its constructor does and is not kept. It is created
        // before initConnection, so a connection made afterwards is one the test name says it
        // listens on.
        MultiUserChatGateway(muc, dataMapper, ChatStatusDataMapper(), XmppConfigurationHolder(stub(IGlobalStorage::class.java)))
        // The events listener is set before the connection is made; the stub answers every
        // callback with a default value.
        lib.eventsListener = stub(CommonXmppLibWrapper.IXmppEventsListener::class.java)
        lib.initConnection("localhost", port, "localhost", "alice@localhost", "alice-pw")
        val bob = login("bob", "bob-pw")
        try {
            val room = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom("room@conference.localhost"))
            // bob creates the room and makes it instant, so it exists with its default
            // configuration before alice joins.
            room.create(Resourcepart.from("bob")).makeInstant()
            assertTrue(muc.joinMucRoom("room@conference.localhost"))
            // Room messages come out of the same sentSubject as chat messages, with the room's
            // bare jid as chatJid.
            val received = lib.messageSender.sentSubject.test()
            room.sendMessage(room.buildMessage().setBody("hi room"))
            received.awaitCount(1)
            assertEquals(listOf("hi room", "room@conference.localhost"), received.values().single().let { listOf(it.text, it.chatJid) })
        } finally {
            lib.resetConnection(true, true)
            bob.disconnect()
        }
    }

    @Test
    fun subjectListenerOfARoomHandsOnOnlyThatRoomsSubjectChanges() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val subjects = mutableListOf<String>()
        // Records the stanza id of every onSubjectUpdated call; every other method returns null
        // and is ignored.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MucXmppLibWrapper.IMucXmppEventsListener::class.java)) { _, method, args ->
            if (method.name == "onSubjectUpdated") subjects.add((args[0] as SubjectUpdateEntity).stanzaId)
            null
        } as MucXmppLibWrapper.IMucXmppEventsListener
        // The listener is tied to one room jid and is fed stanzas directly, with no server
        // involved.
        val listener = SubjectUpdatedListener(dataMapper, "room@conference.localhost", events)
        // Another room the account is in changes its subject on the same connection, then this room does.
        listener.processStanza(StanzaBuilder.buildMessage("s-1").from("other@conference.localhost/bob").ofType(Message.Type.groupchat).setSubject("news").build())
        listener.processStanza(StanzaBuilder.buildMessage("s-2").from("room@conference.localhost/bob").ofType(Message.Type.groupchat).setSubject("news").build())
        // Only s-2 is recorded: the stanza from the other room is dropped because its sender is
        // not this room.
        assertEquals(listOf("s-2"), subjects)
    }

    @Test
    fun chatsTheServerHidesReachTheWrappersListener() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val alice = wrapper("alice", "alice-pw")
        val bob = login("bob", "bob-pw")
        try {
            val hidden = LinkedBlockingQueue<List<Any?>>()
            // Records the arguments of each onChatsHidden call.
            alice.eventsListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonXmppLibWrapper.IXmppEventsListener::class.java)) { _, method, args ->
                if (method.name == "onChatsHidden") hidden.add(args.toList())
                null
            } as CommonXmppLibWrapper.IXmppEventsListener
            // bob stands in for the server and pushes the hide to alice's client.
            bob.createStanzaCollectorAndSend(HideChatManager.HideChatsIQ(HideChatManager.HIDE, listOf("carol@localhost")).apply {
                // Sent as an IQ set to alice's full jid. nextResultOrThrow waits for her reply and
                // throws if it is an error or does not arrive in time.
                type = IQ.Type.set
                to = alice.connectionHolder.getConnection()!!.user
            }).nextResultOrThrow<IQ>()
            // The listener gets the hidden jids followed by a true flag.
            assertEquals(listOf(listOf("carol@localhost"), true), hidden.poll(10, TimeUnit.SECONDS))
        } finally {
            alice.resetConnection(true, true)
            bob.disconnect()
        }
    }

    @Test
    fun repositorySendsAChatMessageAndTheReplyIsStoredAsTheDispatcherDoes() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        val deltas = DeltaMapper(DeltaOpAttributeMapper())
        val dataMapper = XmppLibMessageDataMapper(XmppStanzaMapper(), XmppDomainMapper(MimeTypeMapper(), deltas, DbMessageDataMapper(deltas)),
            XmppMessageExtensionMapper(), XmppEntityMapper(XmppMessageExtensionMapper()), deltas)
        val lib = lib(dataMapper)
        val gateway = SingleUserChatGateway(lib, PresenceDataMapper(PresenceStatusConverter()), ChatStatusDataMapper(), dataMapper,
            Schedulers.trampoline(), XmppConfigurationHolder(stub(IGlobalStorage::class.java)), stub(IAppConfigRepository::class.java))
        val db = AppDatabase.databaseBuilder(context).build()
        // The app reads its database helper from SoftphoneDbProvider. It is pointed at this test's
        // database here and cleared again in finally.
        SoftphoneDbProvider.appDatabaseHelper = db.openHelper
        // The message store is tied to alice's jid, which ChatRepository later uses to save and
        // look up messages.
        val messages = DataManagerMessages(context, "alice@localhost")
        // The repository is built over the single-user gateway; the multi-user gateway and the
        // network utilities are stubbed.
        val repository = MessagingRepository(stub(IIpsDomainStorage::class.java), stub(IMultiUserChatGateway::class.java), gateway,
            DbMessageDataMapper(deltas), stub(INetworkUtils::class.java), messages)
        val chats = ChatRepository(messages, db.chatsDao(), db.messagesDao(), DbMessageDataMapper(deltas))
        val bob = login("bob", "bob-pw")
        try {
            // connect returns a Single; blockingGet waits until alice is logged in before anything
            // is sent.
            repository.connect("localhost", "localhost", "alice", port, "alice-pw").blockingGet()
            val toBob = LinkedBlockingQueue<Message>()
            bob.addAsyncStanzaListener({ toBob.add(it as Message) }, MessageWithBodiesFilter.INSTANCE)
            repository.sendMessage("bob@localhost", "alice@localhost", "hi bob", null, null, false)
            assertEquals("hi bob", toBob.poll(10, TimeUnit.SECONDS)!!.body)

            // Requesting presence updates here, before bob sends, is what lets his message to
            // alice's bare jid reach her connection.
            repository.requestPresenceUpdates().blockingAwait()
            val incoming = repository.observeIncomingMessages().test()
            bob.sendStanza(StanzaBuilder.buildMessage("in-1").to("alice@localhost").ofType(Message.Type.chat).setBody("hi alice").build())
            incoming.awaitCount(1)
            // Saves the incoming domain message for alice's account as the test name says the
            // dispatcher does; the call must report true.
            assertTrue(chats.insertMessagesOrUpdateLessVersion("alice@localhost", incoming.values().single()).blockingGet())
            // The lookup uses the peer's jid and the account's jid. The stored message is
            // incoming, so isOutgoing is false.
            val stored = chats.getLastMessage("bob@localhost", "alice@localhost").blockingGet()
            assertEquals(listOf("hi alice", false), listOf(stored.text, stored.isOutgoing))
        } finally {
            lib.resetConnection(true, true)
            bob.disconnect()
            SoftphoneDbProvider.appDatabaseHelper = null
        }
    }

    companion object {
        /**
         * A getter, so the port is read from Prosody each time it is used.
         */
        private val port get() = net.evvotec.sip.Prosody.port

        /**
         * Builds a proxy for any interface. Methods return false for a boolean, 0 for an int and
         * "test" for a String, and every other method returns null.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> stub(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                String::class.java -> "test"
                else -> null
            }
        } as T
    }
}

/*
 * Drives ChatInteractor in two ways. The first test uses proxies only. The messaging repository
 * records sendMessage arguments, and the chat repository returns a ReplaySubject of update events.
 * This checks that typed text is sent with the current user's JID as sender, and that
 * observeChatMessages passes on only its own chat's events, after asking the contacts source about
 * them. The second test wires a real ChatRepository, MessagingRepository and
 * MessagingDispatcherInteractor over a Room database. A gateway fake echoes each sent message back
 * as the user's own, and the test polls until that message is stored and listed.
 */
package net.evvotec.sip.domain.interactors.messaging

import androidx.work.Configuration
import androidx.work.WorkManager
import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.xmpp.gateways.IMultiUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.ISingleUserChatGateway
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.data.repository.messaging.ChatRepository
import net.evvotec.sip.data.repository.messaging.MessagingRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.ui.fake
import net.evvotec.sipdata.db.SoftphoneDbProvider
import io.reactivex.Completable
import io.reactivex.subjects.ReplaySubject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageWithContact
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatInteractorTest {
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    /**
     * Every method answers null; used for collaborators these tests do not reach.
     */
    private inline fun <reified T> none(): T = proxy { _, _ -> null }

    /** A chat with no file picked for its next message. */
    private fun noUploads(): IAttachmentsRepository = proxy { _, _ -> rx.Single.just(emptyList<Any>()) }

    /**
     * Chat and sender are the same JID, and the seventh argument false marks the message as not
     * outgoing, unlike the echoed messages below.
     */
    private fun message(chatJid: String, text: String) =
        Message(null, chatJid, text, 1L, chatJid, text, false, ChatSubType.REGULAR, MessageSubType.REGULAR)

    @Test
    fun typedTextIsSentAsTheUserAndOnlyTheChatsIncomingMessagesArriveWithTheirContacts() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        val sent = mutableListOf<String>()
        // A ReplaySubject keeps emitted events, so a subscriber that arrives later still sees
        // them.
        val updates = ReplaySubject.create<UpdateMessageEvent>()
        val fetched = mutableListOf<Any?>()
        val interactor = ChatInteractor(app,
            proxy { name, a -> if (name == "sendMessage") sent += "${a!![0]} ${a[1]} ${a[2]}"; null },
            proxy { _, _ -> updates }, none(),
            proxy { _, _ -> proxy<ICurrentUserRepoDelegate> { _, _ -> "me@x" } },
            none(), none(), none(), none(), noUploads(), none(), none(), none(), none(),
            XmppLibMessageDataMapper(none(), none(), none(), none(), DeltaMapper(DeltaOpAttributeMapper())),
            none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(),
            proxy { _, a -> fetched += a!![0]; proxy<IContactsCache> { _, _ -> Completable.complete() } }, none())

        // No attachments and no picked files, so only the text is sent.
        interactor.sendAttachments("bob@x", "hi", emptyList<Any>(), false).blockingAwait()
        assertEquals(listOf("bob@x me@x hi"), sent)

        val received = interactor.observeChatMessages("bob@x").test()
        // Ann's event is emitted first to show that events from other chats are filtered out.
        updates.onNext(UpdateMessageEvent(message("ann@x", "elsewhere"), UpdateMessageEvent.UpdateMessageType.SIMPLE))
        updates.onNext(UpdateMessageEvent(message("bob@x", "hello"), UpdateMessageEvent.UpdateMessageType.SIMPLE))
        // Waits for the one expected value, since delivery need not happen on the test thread.
        received.awaitCount(1)
        assertEquals(listOf("hello"), received.values().map { (it as MessageWithContact).message.text })
        // One fetch, for Bob's message only, naming both its chat and its sender.
        assertEquals(listOf<Any?>(listOf("bob@x", "bob@x")), fetched)
    }

    @Test
    fun aSentMessageIsStoredAndListedInItsChat() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        // Same once-per-process WorkManager setup as in the other tests.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val db = AppDatabase.databaseBuilder(app).build()
        SoftphoneDbProvider.appDatabaseHelper = db.openHelper
        val mapper = DbMessageDataMapper(DeltaMapper(DeltaOpAttributeMapper()))
        // The message store is opened for "me@x", the same user the delegate reports.
        val chats = ChatRepository(DataManagerMessages(app, "me@x"), db.chatsDao(), db.messagesDao(), mapper)
        val user = proxy<IContactRepository> { _, _ -> proxy<ICurrentUserRepoDelegate> { _, _ -> "me@x" } }
        // The gateway hands a message it sends back as the user's own, as the XMPP message sender does, also to the
        // dispatcher's subscription if that comes later: it is made on the app's work thread.
        val echoed = ReplaySubject.create<Message>()
        // Each updateChat call emits an outgoing Message from "me@x" built from the call's
        // arguments.
        val gateway = fake<ISingleUserChatGateway> { name, a ->
            if (name == "updateChat") echoed.onNext(Message(null, a[1] as String, a[0] as String, 5L, "me@x", a[2] as String, true, ChatSubType.REGULAR, MessageSubType.REGULAR))
            // getIncomingMessages yields the echo stream. deleteMessages' stream never emits,
            // because its Completable never completes. Other calls get a fresh subject that emits
            // nothing.
            when (name) {
                "getIncomingMessages" -> echoed
                "deleteMessages" -> io.reactivex.internal.operators.mixed.CompletableAndThenObservable(Completable.never(), echoed)
                else -> PublishSubject.create<Any>()
            }
        }
        // The multi-user gateway also answers every call with a silent subject.
        val messaging = MessagingRepository(fake(), fake<IMultiUserChatGateway> { _, _ -> PublishSubject.create<Any>() }, gateway, mapper, fake(), fake())
        MessagingDispatcherInteractor(fake(), messaging, fake(), fake(), chats, fake(), fake(), user, fake(), fake(), fake(), fake(), fake(),
            mapper, fake(), fake(), fake(), WorkManager.getInstance(app)).init()
        // Unlike the first test, this interactor is given the real messaging and chat
        // repositories.
        val interactor = ChatInteractor(app, messaging, chats, none(), user,
            none(), none(), none(), none(), noUploads(), none(), none(), none(), none(),
            XmppLibMessageDataMapper(none(), none(), none(), none(), DeltaMapper(DeltaOpAttributeMapper())),
            none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none())

        interactor.sendAttachments("bob@x", "hello", emptyList<Any>(), false).blockingAwait()
        var listed = emptyList<Message>()
        // Polls up to 100 times with 20 ms sleeps, about two seconds, and stops reading once a
        // message has been listed.
        repeat(100) {
            // Long.MAX_VALUE as the bound lets any timestamp qualify, with at most 10 messages
            // returned.
            if (listed.isEmpty()) Thread.sleep(20).also { listed = chats.loadMessagesBefore("bob@x", Long.MAX_VALUE, 10, true, "me@x").blockingGet().messages }
        }
        // Cleared before the assertion so a failure does not leave the static helper set for later
        // tests.
        SoftphoneDbProvider.appDatabaseHelper = null
        // The stored message carries the sent text and is marked outgoing, as the gateway echoed
        // it.
        assertEquals(listOf("hello" to true), listed.map { it.text to it.isOutgoing })
    }
}

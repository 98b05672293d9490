package net.evvotec.sip.domain.interactors.messaging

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

    private inline fun <reified T> none(): T = proxy { _, _ -> null }

    private fun message(chatJid: String, text: String) =
        Message(null, chatJid, text, 1L, chatJid, text, false, ChatSubType.REGULAR, MessageSubType.REGULAR)

    @Test
    fun typedTextIsSentAsTheUserAndOnlyTheChatsIncomingMessagesArriveWithTheirContacts() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        val sent = mutableListOf<String>()
        val updates = ReplaySubject.create<UpdateMessageEvent>()
        val fetched = mutableListOf<Any?>()
        val interactor = ChatInteractor(app,
            proxy { name, a -> if (name == "sendMessage") sent += "${a!![0]} ${a[1]} ${a[2]}"; null },
            proxy { _, _ -> updates }, none(),
            proxy { _, _ -> proxy<ICurrentUserRepoDelegate> { _, _ -> "me@x" } },
            none(), none(), none(), none(), none(), none(), none(), none(), none(),
            XmppLibMessageDataMapper(none(), none(), none(), none(), DeltaMapper(DeltaOpAttributeMapper())),
            none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(), none(),
            proxy { _, a -> fetched += a!![0]; proxy<IContactsCache> { _, _ -> Completable.complete() } }, none())

        interactor.sendAttachments("bob@x", "hi", emptyList<Any>(), false).blockingAwait()
        assertEquals(listOf("bob@x me@x hi"), sent)

        val received = interactor.observeChatMessages("bob@x").test()
        updates.onNext(UpdateMessageEvent(message("ann@x", "elsewhere"), UpdateMessageEvent.UpdateMessageType.SIMPLE))
        updates.onNext(UpdateMessageEvent(message("bob@x", "hello"), UpdateMessageEvent.UpdateMessageType.SIMPLE))
        received.awaitCount(1)
        assertEquals(listOf("hello"), received.values().map { (it as MessageWithContact).message.text })
        assertEquals(listOf<Any?>(listOf("bob@x", "bob@x")), fetched)
    }
}

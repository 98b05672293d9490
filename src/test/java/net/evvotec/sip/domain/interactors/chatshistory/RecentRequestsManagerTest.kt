/*
 * Runs RecentRequestsManager against proxy stubs and polls its current recent-requests value while
 * the manager loads on other threads. The server stub returns a longer jid list on each load, and
 * the stored list holds a@x. A BehaviorSubject feeds sign-in changes, so emitting true triggers a
 * second load. Both polling loops share one 30-second deadline, after which the result is
 * asserted.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import net.evvotec.sip.data.datasource.storages.preferences.IChatHistoryTimestampsPrefs
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class RecentRequestsManagerTest {

    /**
     * Builds a typed dynamic proxy whose methods all return the answer for their name and
     * arguments. Class.cast gives the typed result without an unchecked cast.
     */
    private fun <T> stub(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a) })

    private fun recent(jid: String) =
        RecentChat(Chat(jid, null, ChatMode.REGULAR, 0, false, false, false, null, 0, null, 0, null, 0, 0), ModificationSource.NOT_MODIFIED)

    @Test
    fun chatsLoadedAgainOnANewSignInReplaceTheListedOnes() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // Starts as signed in; emitting true again later counts as a new sign-in.
        val signedIn = BehaviorSubject.createDefault(true)
        // Counts server loads. The nth load returns the first n + 1 of a@x, b@x and c@x, so the
        // first load gives a@x and b@x and the second gives all three.
        val loads = AtomicInteger()
        val marks = ConcurrentHashMap<String, Any>()
        // The timestamp stub keys marks by method name minus its first three letters. A call with
        // no arguments reads that key, defaulting to 0L; a call with an argument stores it there.
        // For example, setLast and getLast would share the key Last. Chat events never arrive,
        // saving always completes, drafts are empty, and the next-page load returns an empty
        // RECENTS history.
        val manager = RecentRequestsManager(
            stub(IMessagingRepository::class.java) { name, _ ->
                when (name) {
                    "loadRecentChats" -> Single.fromCallable { listOf("a@x", "b@x", "c@x").take(loads.incrementAndGet() + 1).map { recent(it) } }
                    "loadRecentChatsAfter" -> Single.just(ChatsHistory(emptyList(), ChatsHistorySource.RECENTS))
                    else -> Single.just(emptyList<RecentChat>())
                }
            },
            // The stored list holds a@x, which the server's list holds too.
            stub(IChatRepository::class.java) { _, _ -> Single.just(ChatsHistory(listOf(recent("a@x")), ChatsHistorySource.LOCAL)) },
            stub(IContactRepository::class.java) { _, _ -> stub(ICurrentUserRepoDelegate::class.java) { _, _ -> "me@x" } },
            MuteStatusProvider(stub(IChatMuteStatusRepository::class.java) { _, _ -> rx.Single.just(emptyMap<String, MuteStatus>()) }),
            ChatsMarkAsUnreadSignsProvider(stub(IChatMarkAsUnreadSignRepository::class.java) { _, _ -> null }),
            stub(IChatEventsProcessor::class.java) { _, _ -> Flowable.never<ChatEvent>() },
            stub(IChatsHistoryPersister::class.java) { _, _ -> Completable.complete() },
            stub(ObserveXmppAuthenticationChangesUseCase::class.java) { _, _ -> signedIn },
            stub(GetAllChatMessageDraftsUseCase::class.java) { _, _ -> Single.just(emptyList<ChatMessageDraft>()) },
            stub(IChatHistoryTimestampsPrefs::class.java) { name, a ->
                if (a == null) marks[name.substring(3)] ?: 0L else { marks[name.substring(3)] = a[0]!!; null }
            },
        )
        // Reads the manager's latest value without subscribing. It is empty until a first history
        // arrives.
        val jids = { manager.observeRecentRequests().value?.history?.chatList?.map { it.jid }.orEmpty() }
        // One deadline covers both waits below, so a slow first load leaves less time for the
        // second.
        val deadline = System.currentTimeMillis() + 30_000
        // After clearing, the loop waits until b@x appears among the listed chats or the deadline
        // passes.
        manager.clearRecentRequests()
        while ("b@x" !in jids() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // a@x appears once, even though both the stored list and the server list hold it.
        assertEquals(listOf("a@x", "b@x"), jids())

        // Signing in again loads the server's list again, now with c@x.
        signedIn.onNext(true)
        while ("c@x" !in jids() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Stops the manager before the final check. The value must then hold all three jids in
        // server order, with none repeated from the first load.
        manager.shutdown()
        assertEquals(listOf("a@x", "b@x", "c@x"), jids())
    }
}

/*
 * Tests the chat list. The presenter shows the history it gets from the interactor without
 * archived chats, and the unread filter then narrows the list to chats with unread messages. Every
 * interactor call returns a deferred Observable of the same stored history, except
 * observeCompanySmsGroupsBar, which gets an rx Observable that never emits. Each list the view is
 * asked to show is recorded as the jids it holds.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDefer
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatsHistoryPresenterTest {

    /**
     * Unread count and archived flag are set after construction; every other field is the same for
     * each chat.
     */
    private fun chat(jid: String, unread: Int = 0, archived: Boolean = false) =
        Chat(jid, null, ChatMode.REGULAR, 0, false, true, false, null, 0, null, 0, null, 0, 0)
            .apply { unreadCount = unread; isArchived = archived }

    @Test
    fun storedChatsAreListedWithoutArchivedOnesAndTheUnreadFilterKeepsUnreadOnes() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // Ann has 2 unread messages, bob has none, and "old" is archived, so each filter step
        // drops a different chat.
        val chats = listOf(chat("ann", unread = 2), chat("bob"), chat("old", archived = true))
        val history = ChatsHistory(chats.map { RecentChat(it, ModificationSource.NOT_MODIFIED) }, ChatsHistorySource.LOCAL)
        val presenter = ChatsHistoryPresenter(fake<IChatsHistoryInteractor> { name, _ ->
            if (name == "observeCompanySmsGroupsBar") rx.Observable.never<Any>() else ObservableDefer { Observable.just(history) }
        })
        val lists = mutableListOf<List<String>>()
        presenter.attachView(fake<IChatsHistoryView> { name, args ->
            if (name == "showChatsHistory") lists += (args[0] as List<*>).map { (it as Chat).jid }; null
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The filter is switched on and then applied, and the list is read without draining the
        // looper again.
        presenter.onReadStatusSwitched(true)
        presenter.onReadStatusFilterApplied(true)

        // The first list is empty, shown before the history arrives. Then "old" is dropped as
        // archived, and the unread filter leaves only ann.
        assertEquals(listOf(listOf(), listOf("ann", "bob"), listOf("ann")), lists)
    }
}

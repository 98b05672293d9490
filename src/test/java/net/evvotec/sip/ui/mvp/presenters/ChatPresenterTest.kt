/*
 * Checks two paths through ChatPresenter. First, a reaction picked on the chat screen goes to the
 * reactions interactor, and an error shows only when sending it fails. Second, opening a chat
 * shows the message history already saved in the database. The first test sets presenter fields by
 * hand and drives the presenter through a ChatFragment. The second builds real repository,
 * interactor and mapper objects over a database created for the test. It then waits for results
 * that arrive on background threads. Both tests hold the attached view reachable until the end.
 * The second test clears the global database helper it installs.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.ref.Reference
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper
import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCacheProvider
import net.evvotec.sip.data.repository.messaging.ChatRepository
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.analytics.ChatAnalyticsHelper
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase
import net.evvotec.sip.domain.usecase.GetOrCreateOrRequestChatUseCase
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageItem
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.DeltaUiMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sip.data.datasource.storages.cache.InteractingChatsCache
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.domain.interactors.messaging.ChatInteractor
import net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactADRepoDelegate
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatPresenterTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun aReactionThatFailsToReachTheChatIsReported() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val sent = mutableListOf<String>()
        // This is an RxJava 1 Completable. It is swapped for an error after the first click, so
        // only the second reaction fails.
        var reaction = rx.Completable.complete()
        // All constructor arguments are null, so every collaborator the reaction path needs is set
        // here by hand.
        val presenter = ChatPresenter(null, null, null).apply {
            chatIdValue = "team@conference.corp.example"
            interactingChatsCache = InteractingChatsCache()
            reactionsInteractor = fake<IReactionsInteractor>(sent) { _, _ -> reaction }
        }
        val shown = mutableListOf<String>()
        val view = fake<IChatView>(shown)
        presenter.attachView(view)
        // The chat is assigned after attachView, before any reaction is clicked.
        presenter.chat = Chat(presenter.chatIdValue!!, "Team", ChatMode.PRIVATE, 0, false, true, false, null, 0, null, 0, null, 0, 0)
        // A reaction picked in the message's options sheet comes back to the screen with the message's stanza id.
        val screen = ChatFragment().apply { mPresenter = presenter }
        val picked = android.os.Bundle().apply { putString("ARG_STANZA_ID", "m1") }
        screen.onReactionClicked(picked, "+1")
        reaction = rx.Completable.error(IOException())
        screen.onReactionClicked(picked, "+1")
        shadowOf(Looper.getMainLooper()).idle()
        // Moxy holds an attached view weakly; a screen keeps itself while shown, so the test keeps its view.
        Reference.reachabilityFence(view)

        // The interactor receives "initialize" first. Both clicks then reach it with the same
        // chat, stanza id and reaction, the failing one included.
        assertEquals(listOf("initialize", "setReaction team@conference.corp.example m1 +1 true", "setReaction team@conference.corp.example m1 +1 true"), sent)
        // Only the second, failing reaction produces a view call; the successful one shows
        // nothing.
        assertEquals(listOf("showMessageReactionSetError"), shown)
    }

    @Test
    fun openingAChatShowsItsStoredHistory() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        // This runs io-scheduled RxJava 2 work on the calling thread. The wait loop below is still
        // needed because the comment there says the history arrives over the presenter's
        // background threads.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // allowMainThreadQueries lets the test thread read and write this database directly,
        // including the blockingAwait and blockingGet calls below.
        val db = AppDatabase.databaseBuilder(app).allowMainThreadQueries().build()
        // This installs the database's helper globally for code reached through the presenter. It
        // is set back to null after the test so later tests do not see this database.
        SoftphoneDbProvider.appDatabaseHelper = db.openHelper
        val mapper = DbMessageDataMapper(DeltaMapper(DeltaOpAttributeMapper()))
        val chats = ChatRepository(DataManagerMessages(app, "me@x"), db.chatsDao(), db.messagesDao(), mapper)
        // Two messages are built: s1 is incoming from bob with timestamp 10, and s2 is the user's
        // own with timestamp 11. The outgoing flag is true only when the sender is me@x.
        val stored = listOf("s1" to "bob@x", "s2" to "me@x").mapIndexed { i, (id, from) ->
            Message(null, "bob@x", id, 10L + i, from, "hi $id", from == "me@x", ChatSubType.REGULAR, MessageSubType.REGULAR, uid = "u-$id") }
        // blockingAwait makes the history fully saved before the presenter is created and starts
        // reading it.
        chats.saveMessageHistory("bob@x", MessageHistoryResult(0, stored.toMutableList()), "me@x", true).blockingAwait()
        val none = io.reactivex.Single.just(emptyList<Any>())
        // Contact lookups answer with empty results, except two cases. The current user delegate
        // answers "me@x", so the chat's own messages can be matched as outgoing.
        val user = fake<IContactRepository> { name, _ ->
            when (name) {
                "getCurrentUserDelegate" -> fake<ICurrentUserRepoDelegate> { _, _ -> "me@x" }
                "getAdContactDelegate" -> fake<IContactADRepoDelegate> { _, _ -> none }
                "getContactBySmsJids" -> io.reactivex.Single.just(emptyMap<Any, Any>())
                else -> none
            }
        }
        // Only the collaborators the history path reaches get real objects or fixed answers. Chat
        // lookup returns the chat just read from the repository, and the app config answers 50 to
        // every call.
        val interactor = ChatInteractor(app, fake(), chats, fake(), user, fake(), fake(), InteractingChatsCache(), fake(),
            fake<IAttachmentsRepository> { _, _ -> rx.Single.just(emptyList<Any>()) }, fake<IAppConfigRepository> { _, _ -> 50 },
            fake(), fake(), fake(), XmppLibMessageDataMapper(fake(), fake(), fake(), fake(), DeltaMapper(DeltaOpAttributeMapper())),
            fake(), fake(), fake<GetOrCreateOrRequestChatUseCase> { _, a -> io.reactivex.Observable.just(chats.getChat(a[0] as String, "me@x").blockingGet()) },
            fake<AddContactsToEmptyNameChatUseCase> { _, a -> io.reactivex.Single.just(ChatWithContact(a[0] as Chat)) },
            fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), ContactsCacheProvider(user, fake(), fake()), fake())
        // The presenter hands itself to the component's first call. The fake then fills in the
        // mappers, cache, interactor and helpers the history display uses.
        val component = fake<ChatComponent> { _, a -> (a[0] as ChatPresenter).apply {
            attachmentsMapper = AttachmentsMapper(MimeTypeMapper())
            interactingChatsCache = InteractingChatsCache()
            chatInteractor = interactor
            featureCheckerInteractor = fake()
            chatFeaturesHelper = ChatFeaturesHelper(fake())
            chatItemsMapper = ChatItemsMapper(MessageStatusMapper(), ReactionsMapper(), attachmentsMapper!!, SubjectUpdateMapper(),
                UiChatContactsMapper(app), DeltaUiMapper(app, user), fake())
            analyticsHelper = ChatAnalyticsHelper(fake(), fake())
            reactionsInteractor = fake()
            statusMapper = MessageStatusMapper()
        }; null }
        var shown: List<*> = emptyList<Any>()
        val presenter = ChatPresenter(component, "bob@x", null)
        var shows = 0
        // Only prepareChatItems calls are counted, and each call's first-argument list is copied,
        // so shown always holds the latest items displayed.
        val view = fake<IChatView> { name, a -> if (name.startsWith("prepareChatItems")) { shows++; shown = (a[0] as List<*>).toList() }; null }
        presenter.attachView(view)
        // The stored history comes over the presenter's background threads, late on a busy machine; the screen is then watched a while longer.
        val texts = { shown.map { (it as ChatMessageItem).text } }
        // The loop stops on the expected order or after 30 seconds. It sleeps 10 ms between drains
        // so background work can post to the main looper.
        val deadline = System.currentTimeMillis() + 30_000
        while (texts() != listOf("hi s2", "hi s1") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After the history appears, about 0.5 s more of draining lets any repeated
        // prepareChatItems calls show up in the count.
        repeat(50) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Reference.reachabilityFence(view)
        // The presenter is destroyed before the database helper is cleared, so its work stops
        // before the helper goes away.
        presenter.onDestroy()
        SoftphoneDbProvider.appDatabaseHelper = null

        // s2 comes first because, with timestamps 11 and 10, the screen lists the later message
        // first.
        assertEquals(listOf("hi s2", "hi s1"), texts())
        // The chat is marked seen once; its own displayed status coming back doesn't mark it again.
        assertTrue("shown $shows times", shows < 10)
    }
}

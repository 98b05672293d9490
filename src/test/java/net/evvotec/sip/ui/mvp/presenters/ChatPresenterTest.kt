package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.storages.cache.InteractingChatsCache
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor
import net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun typedTextIsSentTrimmedAndClearedAndAReactionGoesToTheChat() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val sent = mutableListOf<String>()
        var reaction = rx.Completable.complete()
        val presenter = ChatPresenter(null, null, null).apply {
            chatIdValue = "team@conference.corp.example"
            interactingChatsCache = InteractingChatsCache()
            chatInteractor = fake<IChatInteractor>(sent) { _, _ -> CompletableDefer(Callable { Completable.complete() }) }
            reactionsInteractor = fake<IReactionsInteractor>(sent) { _, _ -> reaction }
        }
        val shown = mutableListOf<String>()
        presenter.attachView(fake<IChatView>(shown))
        presenter.chat = Chat(presenter.chatIdValue!!, "Team", ChatMode.PRIVATE, 0, false, true, false, null, 0, null, 0, null, 0, 0)
        presenter.sendMessage("   ")
        presenter.sendMessage("  hello team ")
        presenter.toggleReaction("m1", "+1")
        reaction = rx.Completable.error(IOException())
        presenter.toggleReaction("m1", "+1")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("initialize", "sendAttachments team@conference.corp.example hello team [] false", "clearChatHistory team@conference.corp.example",
                "setReaction team@conference.corp.example m1 +1 true", "setReaction team@conference.corp.example m1 +1 true"),
            sent
        )
        assertEquals(listOf("clearInputField", "showMessageReactionSetError"), shown)
    }
}

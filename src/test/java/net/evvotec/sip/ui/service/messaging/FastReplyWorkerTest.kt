/*
 * Runs FastReplyWorker three times against a hand-made IFastReplyInteractor and checks the Result
 * of each run: success when the send completes, retry when it fails with an IOException, and
 * failure when the input has no chat jid or text. run builds real WorkerParameters around a new
 * single-thread executor and blocks on createWork(), so each run ends before the next assertion.
 * The shared sent list grows only when a send is subscribed, which shows that the empty input
 * never reached the interactor.
 */
package net.evvotec.sip.ui.service.messaging

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import io.reactivex.Completable
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.messaging.IFastReplyInteractor
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.workers.WorkerFactory
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FastReplyWorkerTest {

    /**
     * Makes a java.lang.reflect.Proxy for interface T whose methods all return answer(methodName)
     * and ignore their arguments. Proxy supports only interfaces, so T must be one.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun run(input: Data, send: Completable, sent: MutableList<String>): ListenableWorker.Result {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val executor = Executors.newSingleThreadExecutor()
        // The run attempt count and generation are 0. The last two lambdas are the progress and
        // foreground updaters, and both throw, so the test fails if the worker calls either.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), WorkerFactory(emptyList()),
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
        )
        val interactor = object : IFastReplyInteractor {
            // doOnSubscribe records "jid:text" only when the Completable is subscribed, not when
            // sendReply is called.
            override fun sendReply(chatJid: String, text: String) = send.doOnSubscribe { sent += "$chatJid:$text" }
        }
        // The analytics stub answers every call with null, and the app-state stub always reports
        // VISIBLE_HOME.
        val analytics = WorkerAnalyticsHelper(stub<IAnalytics> { null }, stub<IAppStateRepository> { AppVisibility.VISIBLE_HOME })
        // The fourth argument is a stub that returns null from every method. blockingGet waits for
        // the worker's Result.
        return FastReplyWorker(RuntimeEnvironment.getApplication(), params, interactor, stub { null }, analytics)
            .createWork().blockingGet()
    }

    @Test
    fun sendsTheReplyRetriesOnErrorAndFailsWithoutText() {
        val sent = mutableListOf<String>()
        val input = Data.Builder().putString(FastReplyWorker.KEY_CHAT_JID, "a@chat").putString(FastReplyWorker.KEY_TEXT, "hi").build()
        assertEquals(ListenableWorker.Result.success(), run(input, Completable.complete(), sent))
        assertEquals(listOf("a@chat:hi"), sent)
        // The same input again, but the send fails with an IOException, which gives retry. The
        // failing Completable is still subscribed, so sent gains a second entry.
        assertEquals(ListenableWorker.Result.retry(), run(input, Completable.error(IOException()), sent))
        assertEquals(ListenableWorker.Result.failure(), run(Data.EMPTY, Completable.complete(), sent))
        // Two entries, from the success run and the retry run; the Data.EMPTY run added none.
        assertEquals(2, sent.size)
    }
}

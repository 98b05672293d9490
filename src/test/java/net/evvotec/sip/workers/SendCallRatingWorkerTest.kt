/*
 * Runs SendCallRatingWorker by hand, with the rating as JSON in its input Data, and replaces its
 * collaborators with java.lang.reflect.Proxy stubs. The interactor stub returns the Completable
 * given to run and records its argument when subscribed. The analytics stub records event names,
 * and the app state stub reports the app visible on the home screen. sent and events keep growing
 * across runs, so later assertions also count earlier runs.
 */
package net.evvotec.sip.workers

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
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.call.ICallRatingInteractor
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo
import net.evvotec.sip.domain.model.sip.SipAnalyticsMapper
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The call rating kept for later is sent once; a send error or a corrupted rating fails the work without a retry. */
@RunWith(RobolectricTestRunner::class)
class SendCallRatingWorkerTest {

    /**
     * Ratings passed to the interactor, added only when its Completable is subscribed.
     */
    private val sent = mutableListOf<CallAnalyticsInfo>()
    private val events = mutableListOf<String>()

    /**
     * Each call builds a fresh worker and returns its result, while sent and events carry over.
     */
    private fun run(json: String, send: Completable): ListenableWorker.Result {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val executor = Executors.newSingleThreadExecutor()
        // The worker reads the rating JSON from this key.
        val input = Data.Builder().putString(SendCallRatingWorker.Companion.WorkerConstants.KEY_SEND_CALL_RATING_ANALYTICS_OBJECT, json).build()
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), WorkerFactory(emptyList()),
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
        )
        // Every interactor method returns send, wrapped to record its first argument, which is
        // taken to be a CallAnalyticsInfo.
        val interactor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICallRatingInteractor::class.java)) { _, _, a ->
            send.doOnSubscribe { sent += a[0] as CallAnalyticsInfo }
        } as ICallRatingInteractor
        // Only logEvent calls record anything, and every call returns null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, m, a ->
            if (m.name == "logEvent") events += (a[0] as Event).name; null
        } as IAnalytics
        // Every method returns VISIBLE_HOME, whatever it is asked.
        val appState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppStateRepository::class.java)) { _, _, _ ->
            AppVisibility.VISIBLE_HOME
        } as IAppStateRepository
        return SendCallRatingWorker(RuntimeEnvironment.getApplication(), params, interactor, SipAnalyticsMapper(),
            WorkerAnalyticsHelper(analytics, appState)).createWork().blockingGet()
    }

    @Test
    fun sendsTheRatingAndFailsWithoutRetry() {
        // A valid rating; the copy with rating -1 below is rejected.
        val info = CallAnalyticsInfo("g1", "c1", 5L, false, 4, null)
        val json = SipAnalyticsMapper().serialize(info)
        assertEquals(ListenableWorker.Result.success(), run(json, Completable.complete()))
        assertEquals(listOf(info), sent)
        // A send error gives failure, not retry, and sent now holds the rating twice.
        assertEquals(ListenableWorker.Result.failure(), run(json, Completable.error(IOException())))
        // The successful first run adds only its start event.
        assertEquals(3, events.size) // each run's start, then the send error
        // A rating of -1 fails without reaching the interactor, as the final count shows.
        assertEquals(ListenableWorker.Result.failure(), run(SipAnalyticsMapper().serialize(info.copy(rating = -1)), Completable.complete()))
        // Text that is not JSON also fails without a send.
        assertEquals(ListenableWorker.Result.failure(), run("not json", Completable.complete()))
        // Only the first two runs reached the interactor.
        assertEquals(2, sent.size)
    }
}

/*
 * Checks how LogsUploadWorker maps the outcome of uploadCollectedLogs to a WorkManager result:
 * completion gives success, an IOException gives retry, and a SecurityException gives failure.
 * resultOf builds the worker by hand with a stub interactor and WorkerParameters around a
 * single-thread executor, then blocks on createWork.
 */
package net.evvotec.sip.workers

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import io.reactivex.Completable
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import net.evvotec.sip.domain.interactors.logger.ILoggerInteractor
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogsUploadWorkerTest {

    private fun resultOf(upload: Completable): ListenableWorker.Result {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // Only the upload is controlled by the test. The other members do nothing or report
        // storage as enabled, and uploadLogs throws so that any call to it fails the test.
        val interactor = object : ILoggerInteractor {
            override fun resetSession() {}
            override fun cancelLogsUpload() {}
            override fun scheduleLogsUpload(delay: Long?) {}
            override fun isLogsStorageEnabled() = true
            override fun uploadCollectedLogs() = upload
            override fun uploadLogs() = throw UnsupportedOperationException()
        }
        val executor = Executors.newSingleThreadExecutor()
        // Hand-built parameters: a random id, no input, no tags, attempt and generation 0, and the
        // executor for both background and task work. The progress and foreground updaters throw
        // if the worker ever uses them.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), WorkerFactory(emptyList()),
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
        )
        // createWork is called directly, without WorkManager scheduling, and blockingGet waits for
        // its single result.
        return LogsUploadWorker(RuntimeEnvironment.getApplication(), params, interactor).createWork().blockingGet()
    }

    @Test
    fun uploadSucceedsRetriesOnIoErrorsAndFailsOnSecurityErrors() {
        assertEquals(ListenableWorker.Result.success(), resultOf(Completable.complete()))
        // An I/O error asks WorkManager to run the work again later.
        assertEquals(ListenableWorker.Result.retry(), resultOf(Completable.error(IOException("offline"))))
        // A security error ends the work with no retry.
        assertEquals(ListenableWorker.Result.failure(), resultOf(Completable.error(SecurityException())))
    }
}

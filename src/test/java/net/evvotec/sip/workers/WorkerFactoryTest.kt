/*
 * Checks that WorkerFactory picks a delegate by comparing the requested class name, ignoring case,
 * with each delegate's getWorkerClassName. When no delegate matches, it falls back to an
 * EmptyWorker. The same factory is also handed to the workers inside their WorkerParameters.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorkerFactoryTest {

    /**
     * doWork never runs in this test; only the type of the created worker is checked.
     */
    class UploadWorker(c: Context, p: WorkerParameters) : Worker(c, p) {
        override fun doWork() = Result.retry()
    }

    /**
     * The single delegate, which claims UploadWorker's class name and constructs it directly.
     */
    private val delegate = object : IWorkerFactoryDelegate {
        override fun getWorkerClassName() = UploadWorker::class.java.name
        override fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker =
            UploadWorker(appContext, workerParameters)
    }

    @Test
    fun workersAreBuiltByClassNameAndUnknownOnesFinishEmpty() {
        val executor = Executors.newSingleThreadExecutor()
        val factory = WorkerFactory(listOf(delegate))
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor),
            factory,
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
        )
        val context = RuntimeEnvironment.getApplication()

        // The name is uppercased, so a match here shows that the comparison ignores case.
        val named = factory.createWorker(context, UploadWorker::class.java.name.uppercase(), params)
        // No delegate claims this name.
        val unknown = factory.createWorker(context, "net.evvotec.sip.workers.Gone", params)

        assertTrue(named is UploadWorker)
        assertTrue(unknown is EmptyWorker)
        // EmptyWorker's work succeeds immediately, so the request completes instead of failing.
        assertEquals(ListenableWorker.Result.success(), (unknown as EmptyWorker).doWork())
    }
}

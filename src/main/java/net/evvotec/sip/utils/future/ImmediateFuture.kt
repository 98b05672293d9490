package net.evvotec.sip.utils.future

import com.google.common.util.concurrent.ListenableFuture
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.loggerFor
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * A [ListenableFuture] that is already complete: listeners run right away
 * and it can never be cancelled.
 */
abstract class ImmediateFuture<V> : ListenableFuture<V> {

    val logger by loggerFor(AppSoftwareLevel.Utils, AppFeature.Common)

    /**
     * Runs the listener at once on the given executor, since the value is already there. A
     * RuntimeException thrown by the executor is logged rather than passed to the caller.
     */
    final override fun addListener(listener: Runnable, executor: Executor) {
        try {
            executor.execute(listener)
        } catch (e: RuntimeException) {
            logger.warningWithMessage(e, "RuntimeException while executing runnable $listener with executor $executor", null)
        }
    }

    /**
     * Always returns false: a future that is already complete cannot be cancelled.
     */
    final override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return false
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    final override fun get(
        timeout: Long,
        unit: TimeUnit
    ): V {
        return get() // The value is already available, so the timeout is not needed.
    }

    final override fun isCancelled(): Boolean {
        return false
    }

    final override fun isDone(): Boolean {
        return true
    }
}

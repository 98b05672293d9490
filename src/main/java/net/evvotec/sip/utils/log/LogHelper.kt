package net.evvotec.sip.utils.log

import android.os.SystemClock
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import kotlin.jvm.internal.Ref
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.ILogger

/**
 * Traces when a named job starts and ends and how long it took, and logs its failure; for Rx
 * chains through transformers that time each subscription.
 */
class LogHelper(val logger: ILogger) {

    /** Traces the start and returns the start time for [logEnd] or [log]. */
    fun logStart(name: String, feature: AppFeature?): Long {
        logger.trace("[$name] start", feature)
        return SystemClock.elapsedRealtime()
    }

    fun logEnd(name: String, start: Long, feature: AppFeature?) = log(name, start, feature)

    fun log(name: String, start: Long, feature: AppFeature?) {
        logger.trace("[$name] end: ${SystemClock.elapsedRealtime() - start} ms", feature)
    }

    fun error(name: String, throwable: Throwable, feature: AppFeature?) {
        logger.errorWithMessage(throwable, "[$name] failed", feature)
    }

    fun <T : Any> logSingle(name: String): SingleTransformer<T, T> = SingleTransformer { upstream ->
        val start = Ref.LongRef()
        upstream.doOnSubscribe { start.element = logStart(name, null) }
            .doOnSuccess { log(name, start.element, null) }
            .doOnError { error(name, it, null) }
    }

    fun logCompletable(name: String, feature: AppFeature?): CompletableTransformer =
        LoggedCompletableTransformer(Ref.LongRef(), this, name, feature)

    fun logTransformer(name: String, feature: AppFeature?): CompletableTransformer = logCompletable(name, feature)
}

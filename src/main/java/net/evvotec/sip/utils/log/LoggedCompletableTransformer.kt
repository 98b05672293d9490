package net.evvotec.sip.utils.log

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import kotlin.jvm.internal.Ref
import net.evvotec.sipdata.utils.log.AppFeature

/**
 * Logs a Completable through [logHelper]: its start on subscription (the time kept in [start]),
 * its end with the time taken, or its error.
 */
class LoggedCompletableTransformer(
    val start: Ref.LongRef,
    val logHelper: LogHelper,
    val name: String,
    val feature: AppFeature?,
) : CompletableTransformer {

    /** The form with no feature; the number is not used. */
    constructor(start: Ref.LongRef, logHelper: LogHelper, name: String, @Suppress("UNUSED_PARAMETER") unused: Int) :
        this(start, logHelper, name, null)

    override fun apply(upstream: Completable): CompletableSource =
        upstream.doOnSubscribe { start.element = logHelper.logStart(name, feature) }
            .doOnComplete { logHelper.log(name, start.element, feature) }
            .doOnError { logHelper.error(name, it, feature) }
}

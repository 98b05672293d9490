package net.evvotec.sip.domain.interactors.logger

import io.reactivex.Completable
import io.reactivex.internal.operators.flowable.FlowableFlatMapCompletableCompletable

interface ILoggerInteractor {
    fun resetSession()

    fun cancelLogsUpload()

    /**
     * A null delay starts the upload with no initial delay; otherwise the delay is in
     * milliseconds.
     */
    fun scheduleLogsUpload(delay: Long?)

    fun isLogsStorageEnabled(): Boolean

    fun uploadCollectedLogs(): Completable

    fun uploadLogs(): FlowableFlatMapCompletableCompletable<*>
}

package net.evvotec.sip.domain.interactors.logger

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.flowable.FlowableFlatMapCompletableCompletable
import java.io.File
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.domain.repository.logger.ILoggerRepository
import net.evvotec.sip.utils.log.ILogSessionProvider
import net.evvotec.sip.workers.LogsUploadWorker

class LoggerInteractor(
    val appContext: Context,
    val sessionProvider: ILogSessionProvider,
    val loggerRepository: ILoggerRepository
) : ILoggerInteractor {

    override fun resetSession() {
        sessionProvider.resetSession()
    }

    override fun cancelLogsUpload() {
        // Same unique name as scheduleLogsUpload, so this cancels an upload scheduled there.
        WorkManagerImpl.getInstance(appContext).cancelUniqueWork("LogsUploadWorker")
    }

    override fun scheduleLogsUpload(delay: Long?) {
        OneTimeWorkRequest.Builder(LogsUploadWorker::class.java).apply {
            // The worker runs only while a network is connected and the battery is not low.
            setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build()
            )
            delay?.let {
                setInitialDelay(it, TimeUnit.MILLISECONDS)
            }
        }.build().also { workRequest ->
            // An already pending upload is kept
            WorkManagerImpl.getInstance(appContext)
                .enqueueUniqueWork("LogsUploadWorker", ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    override fun isLogsStorageEnabled(): Boolean {
        // Any storage type other than NONE counts as enabled.
        return loggerRepository.readStorageType() != RemoteConfigLogsStorageType.NONE
    }

    override fun uploadCollectedLogs(): Completable {
        return loggerRepository.archiveLogs()
    }

    override fun uploadLogs(): FlowableFlatMapCompletableCompletable<*> {
        // The storage type is read when uploadLogs() is called, not when the result is subscribed
        // to.
        return Single.just(loggerRepository.readStorageType())
            .map { storageType ->
                val files = when (storageType) {
                    RemoteConfigLogsStorageType.NONE -> emptyArray<File>()
                    else -> {
                        // A missing directory, or one that cannot be listed, gives no files
                        // instead of an error.
                        loggerRepository.getLogsDirectory()?.listFiles() ?: emptyArray<File>()
                    }
                }
                storageType to files
            }
            .flattenAsFlowable { (storageType, items) ->
                when (storageType) {
                    // For NONE the file array is always empty, so nothing is uploaded.
                    RemoteConfigLogsStorageType.NONE -> items.toList()
                    else -> {
                        val sessionId = sessionProvider.getSessionId()
                        // Log files of the current session are still being written
                        items.filter {
                            it.name.endsWith(".log") && !it.name.contains(sessionId)
                        }
                    }
                }
            }
            .flatMapCompletable(loggerRepository::uploadLogs) as FlowableFlatMapCompletableCompletable<*>
    }
}

/*
 * Manages app logs: archiving, uploading a file, clearing, locating files, and reading the
 * remote-config storage type.
 */
package net.evvotec.sip.domain.repository.logger

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import java.io.File
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType

interface ILoggerRepository {
    /**
     * This is RxJava 2's andThen operator type, so archiving runs as two Completables in sequence.
     */
    fun archiveLogs(): CompletableAndThenCompletable

    fun uploadLogs(file: File): Completable

    fun clearLogs()

    fun readStorageType(): RemoteConfigLogsStorageType

    fun getLogsDirectory(): File

    fun getArchiveFile(): File
}

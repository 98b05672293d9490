/*
 * Collects the app's log files under LoggerFactory.filesDir, zips them into one archive and
 * uploads that through the Splunk API. uploadLogs also sends any single file and deletes it once
 * the upload completes. clearLogs removes the logs and the archive without sending them. The
 * folder and archive paths are fixed, so every method works on the same two locations.
 */
package net.evvotec.sip.data.repository.logger

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import java.io.File
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.datasource.rest.apis.log.SplunkApi
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.ILoggerStorage
import net.evvotec.sip.domain.repository.logger.ILoggerRepository
import net.evvotec.sip.utils.io.IFilesUtil
import net.evvotec.sipdata.utils.log.LoggerFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The log files under the app's files folder ("logs"): zipped into one archive and sent, or sent
 * file by file; each file sent is deleted. The host the logs are sent under is the signed-in user.
 */
class LoggerRepository(
    private val splunkApi: SplunkApi,
    private val loggerStorage: ILoggerStorage,
    private val filesUtil: IFilesUtil,
    private val globalStorage: IGlobalStorage
) : ILoggerRepository {

    /**
     * A missing logs folder makes listFiles return null, so an empty list is zipped. The upload is
     * deferred so the archive is read only after zipping has finished. Only the archive is deleted
     * on success; the source logs are kept.
     */
    override fun archiveLogs(): CompletableAndThenCompletable =
        Completable.fromAction { filesUtil.zipFiles(getLogsDirectory().listFiles() ?: emptyArray(), getArchiveFile().path) }
            .andThen(Completable.defer { uploadLogs(getArchiveFile()) }) as CompletableAndThenCompletable

    /**
     * The multipart body is built at subscription time. The file is deleted only on completion, so
     * a failed upload leaves it for a retry.
     */
    override fun uploadLogs(file: File): Completable = Completable.defer {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
        // A missing user name is sent as an empty host.
        splunkApi.sendEvents(part, file.name, globalStorage.userName.orEmpty(), "android")
    }.doOnComplete { filesUtil.deleteFile(file) }

    override fun clearLogs() {
        // Deletes each entry listed in the folder; the folder itself is kept.
        getLogsDirectory().listFiles()?.forEach { filesUtil.deleteFile(it) }
        filesUtil.deleteFile(getArchiveFile())
    }

    override fun readStorageType(): RemoteConfigLogsStorageType = loggerStorage.getLogsStorageType()

    override fun getLogsDirectory(): File = File(LoggerFactory.filesDir, "logs")

    override fun getArchiveFile(): File = File(LoggerFactory.filesDir, "logs.zip")
}

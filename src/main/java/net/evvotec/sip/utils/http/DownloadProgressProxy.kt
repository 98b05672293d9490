/*
 * Receives download progress callbacks and republishes each one as a ProgressUpdate on a
 * PublishSubject, which subscribers observe through subject.
 */
package net.evvotec.sip.utils.http

import javax.inject.Singleton
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

@Singleton
class DownloadProgressProxy : DownloadProgressResponseBody.DownloadProgressListener {

    val subject: PublishSubject<ProgressUpdate> = PublishSubject.create()

    /**
     * Emissions go through this serialized wrapper, so callbacks arriving from several network
     * threads reach subscribers one at a time.
     */
    private val serializedSubject = SerializedSubject(subject)

    override fun onProgress(
        downloadIdentifier: String, bytesRead: Long, contentLength: Long
    ) {
        serializedSubject.onNext(ProgressUpdate(downloadIdentifier, bytesRead, contentLength))
    }

    data class ProgressUpdate(
        val downloadIdentifier: String,
        val bytesRead: Long,
        val contentLength: Long
    )
}

package net.evvotec.sip.domain.repository.messaging

import android.graphics.Bitmap
import java.io.File
import java.util.Optional
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import rx.Completable
import rx.Single

interface ILocalFilesRepository {
    fun saveBitmap(source: Bitmap, destination: File): Single<File>

    fun listLocalFiles(): Single<List<File>>

    /**
     * The result is nullable, unlike saveBitmap's File.
     */
    fun loadLocalFile(path: String): Single<File?>

    fun deleteLocalFile(path: String): Completable

    fun clearLocalFiles(): Completable

    fun moveLocalFile(currentPath: String, targetPath: String): Completable

    fun copyToLocal(record: UploadFileRecord): Single<File?>

    /**
     * These two return a File directly, without Rx, so they run on the caller's thread.
     */
    fun getCacheFile(path: String): File

    fun resolveFile(userJid: String, path: String): File

    fun createLocalFile(filePath: String, removeIfExists: Boolean): File

    fun touchFile(filePath: String)

    /** Remembers that the file downloaded from url is kept at path. */
    fun saveFile(url: String, path: String): Completable

    /** The path of the file downloaded from url, while it is still there. */
    fun findLocalFile(url: String?): Single<Optional<String>>

    /** Forgets every url's local copy; the files stay. */
    fun clearFileRecords(): Completable

    /** The file at path, uploaded to url, is that url's local copy: nothing is fetched for it. A null path fails. */
    fun downloadFile(url: String, path: String?): Completable

    /** Deletes the file at path; a null path deletes nothing. */
    fun removeLocalFile(path: String?)

    /** Drops the local copy kept for the uploaded file at url; a null url drops nothing. */
    fun deleteRemoteFile(url: String?): Completable
}

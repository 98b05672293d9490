package net.evvotec.sip.domain.repository.messaging

import android.graphics.Bitmap
import java.io.File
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
}

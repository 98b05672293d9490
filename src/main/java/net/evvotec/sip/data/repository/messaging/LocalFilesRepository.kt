package net.evvotec.sip.data.repository.messaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.domain.model.messaging.attachments.MediaContentInfo
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import rx.Completable
import rx.Single

/**
 * The chats' attachment files kept on the device: one directory per chat under the app's files
 * directory; relative paths are resolved in it.
 */
class LocalFilesRepository(val context: Context, @Suppress("unused") private val messages: IDataManagerMessages) : ILocalFilesRepository {

    fun directory(): File = File(context.filesDir, "attachments")

    fun chatDirectory(chatJid: String): File = File(directory(), chatJid).apply { mkdirs() }

    /** A file named after fileName in dir that does not exist yet; a number is added when the name is taken. */
    fun uniqueFile(dir: File, fileName: String): File {
        val base = File(dir, File(fileName).name)
        val suffix = if (base.extension.isEmpty()) "" else "." + base.extension
        var candidate = base
        var n = 1
        while (candidate.exists()) {
            candidate = File(dir, "${base.nameWithoutExtension}($n)$suffix")
            n++
        }
        return candidate
    }

    /** Dimensions of an image (0 for other files) and the type its extension names. */
    fun mediaContentInfo(file: File): MediaContentInfo {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        val mimeType = bounds.outMimeType ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        return MediaContentInfo(maxOf(bounds.outWidth, 0), maxOf(bounds.outHeight, 0), mimeType)
    }

    /** Deletes every chat's attachment files, at logout. */
    fun clearAllAttachments() {
        directory().deleteRecursively()
    }

    /** Writes the bitmap as a JPEG into the destination file (made by createLocalFile). */
    override fun saveBitmap(source: Bitmap, destination: File): Single<File> = Single.fromCallable {
        destination.also { file ->
            FileOutputStream(file).use { source.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }

    override fun listLocalFiles(): Single<List<File>> = Single.fromCallable { directory().walkTopDown().filter { it.isFile }.toList() }

    /** null when no such file exists. */
    override fun loadLocalFile(path: String): Single<File?> = Single.fromCallable { resolve(path).takeIf { it.exists() } }

    override fun deleteLocalFile(path: String): Completable = Completable.fromAction { resolve(path).deleteRecursively() }

    override fun clearLocalFiles(): Completable = Completable.fromAction { clearAllAttachments() }

    override fun moveLocalFile(currentPath: String, targetPath: String): Completable = Completable.fromAction {
        val target = resolve(targetPath).apply { parentFile?.mkdirs() }
        if (!resolve(currentPath).renameTo(target)) throw IllegalStateException("Cannot move $currentPath to $targetPath")
    }

    /** Copies the picked content into the record's chat directory unless it is there already; the record points at the copy. */
    override fun copyToLocal(record: UploadFileRecord): Single<File?> = Single.fromCallable {
        val chatDirectory = chatDirectory(record.chatJid)
        val localPath = record.localFilePath
        val file = if (localPath != null && localPath.startsWith(chatDirectory.absolutePath)) File(localPath)
        else uniqueFile(chatDirectory, record.fileName).also { output ->
            if (!output.exists()) {
                context.contentResolver.openFileDescriptor(record.originalUri, "r")?.use { descriptor ->
                    FileInputStream(descriptor.fileDescriptor).use { input -> FileOutputStream(output).use { input.copyTo(it) } }
                }
            }
            record.localFilePath = output.absolutePath
        }
        record.mediaContentInfo = mediaContentInfo(file)
        file.takeIf { it.exists() }
    }

    override fun getCacheFile(path: String): File = File(context.cacheDir, path)

    override fun resolveFile(userJid: String, path: String): File = File(chatDirectory(userJid), path)

    override fun createLocalFile(filePath: String, removeIfExists: Boolean): File = resolve(filePath).apply {
        if (removeIfExists) deleteRecursively()
        parentFile?.mkdirs()
        createNewFile()
    }

    override fun touchFile(filePath: String) {
        val file = resolve(filePath)
        if (!file.exists()) createLocalFile(filePath, false) else file.setLastModified(System.currentTimeMillis())
    }

    private fun resolve(path: String): File = File(path).let { if (it.isAbsolute) it else File(directory(), path) }

    /** The local copies by the url they came from, while the app runs. */
    private val downloadedFiles = ConcurrentHashMap<String, String>()

    override fun saveFile(url: String, path: String): Completable = Completable.fromAction { downloadedFiles[url] = path }

    override fun findLocalFile(url: String?): Single<Optional<String>> = Single.fromCallable {
        Optional.ofNullable(url?.let { downloadedFiles[it] }?.takeIf { resolve(it).exists() })
    }

    override fun clearFileRecords(): Completable = Completable.fromAction { downloadedFiles.clear() }

    override fun downloadFile(url: String, path: String?): Completable =
        Completable.fromAction { downloadedFiles[url] = path ?: throw FileNotFoundException("No local copy of $url") }

    override fun removeLocalFile(path: String?) {
        if (path != null) resolve(path).delete()
    }

    override fun deleteRemoteFile(url: String?): Completable =
        Completable.fromAction { url?.let { downloadedFiles.remove(it) }?.let { removeLocalFile(it) } }
}

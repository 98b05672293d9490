/*
 * Carries out the IFilesUtil jobs against the app's private files folder, its assets and the
 * platform MIME table. loadFile copies only when its Completable is subscribed; the other methods
 * work at once on the calling thread.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.webkit.MimeTypeMap
import io.reactivex.Completable
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FilesUtil(private val context: Context) : IFilesUtil {

    override fun loadFile(name: String): Completable = Completable.fromAction {
        val target = File(context.filesDir, name)
        // An existing copy is kept as it is, even if the asset has changed.
        if (!target.exists()) {
            context.assets.open(name).use { input -> target.outputStream().use { input.copyTo(it) } }
        }
    }

    override fun getMimeType(fileName: String?): String? {
        // Only the text after the last dot counts, in lower case: "Photo.JPG" gives "jpg". A name
        // without a dot gives an empty extension, so the result is null.
        val extension = fileName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)
        return extension?.takeIf { it.isNotEmpty() }?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
    }

    override fun zipFiles(files: Array<File>, zipPath: String): File {
        val zip = File(zipPath)
        // Only regular files are packed, flat under their own names, so folders and missing paths
        // are skipped. The use block closes the archive even when a copy fails.
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            files.filter { it.isFile }.forEach { file ->
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip
    }

    /**
     * A path that is already gone counts as deleted and gives true.
     */
    override fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()

    companion object {
        @JvmField
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        /** The date part of an archive's name: "_yyyyMMdd_HHmmss". */
        @JvmField
        val ZIP_DATE_FORMAT = SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US)

        @JvmStatic
        fun exists(file: File?): Boolean = file?.exists() == true
    }
}

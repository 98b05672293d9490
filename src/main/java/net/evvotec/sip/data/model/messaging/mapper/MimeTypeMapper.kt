/*
 * Finds the MIME type of a file name from its extension using Android's MimeTypeMap, and holds
 * icon tables keyed by MIME category and by full MIME type.
 */
package net.evvotec.sip.data.model.messaging.mapper

import android.webkit.MimeTypeMap
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope
import java.util.Locale
import javax.inject.Inject

@UserScope
class MimeTypeMapper @Inject constructor() {

    private val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()

    /**
     * Keyed by the part of a MIME type before the slash.
     */
    private val categoryIcons = mapOf(
        "video" to R.drawable.preview_file_video,
        "image" to R.drawable.preview_file_image,
        "audio" to R.drawable.preview_file_music,
        "text" to R.drawable.preview_file_txt
    )

    /**
     * Keyed by full MIME type.
     */
    private val extensionIcons = mapOf(
        "text/xml" to R.drawable.preview_file_code,
        "text/html" to R.drawable.preview_file_code,
        "application/java-vm" to R.drawable.preview_file_code,
        "text/x-java-sourcejava" to R.drawable.preview_file_code,
        "text/csv" to R.drawable.preview_file_table,
        "image/svg+xml" to R.drawable.preview_file_vector,
        "application/vnd.android.package-archive" to R.drawable.preview_file_executable,
        "application/x-msdownload" to R.drawable.preview_file_executable,
        "application/java-archive" to R.drawable.preview_file_executable,
        "application/x-7z-compressed" to R.drawable.preview_file_zip,
        "application/zip" to R.drawable.preview_file_zip,
        "application/pdf" to R.drawable.preview_file_pdf,
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to R.drawable.preview_file_word,
        "application/msword" to R.drawable.preview_file_word,
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to R.drawable.preview_file_excel,
        "application/vnd.ms-excel" to R.drawable.preview_file_excel,
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to R.drawable.preview_file_pp,
        "application/vnd.ms-powerpoint" to R.drawable.preview_file_pp
    )

    fun getMimeType(fileName: String): String? {
        // Takes the text after the last dot: "Report.PDF" gives "PDF", "a.tar.gz" gives "gz",
        // ".bashrc" gives "bashrc"; a name with no dot, or with a trailing dot as in "notes.",
        // returns null.
        val extension = fileName.lastIndexOf('.').takeIf { it >= 0 && it + 1 < fileName.length }?.let {
            fileName.substring(it + 1)
        } ?: return null
        return mimeTypeMap.getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
    }
}

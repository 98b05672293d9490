/*
 * Turns picked attachments into UploadFileRecord objects for a chat and builds content URIs for
 * local files. getUploadFileRecords reads URIs from a picker result, resolves content URIs through
 * the content resolver and file URIs through createUploadFileRecord, and drops every other scheme.
 */
package net.evvotec.sip.data.model.messaging.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import net.evvotec.sip.data.utils.file.extractUris
import net.evvotec.sip.data.utils.file.queryFileDetails
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import java.io.File
import java.net.URI

/**
 * Must match the authority of a FileProvider declared for the app, or getUriForFile rejects the
 * file.
 */
private const val FILE_PROVIDER_AUTHORITY = "net.intermedia.mobile_callscape.fileprovider"

internal class AttachmentsPickerDataMapper(
    val context: Context,
) {

    fun getFileUri(file: File): Uri? {
        // Null when the file has no parent or the parent directory is missing; only the parent is
        // checked, not the file itself.
        return if (file.parentFile?.exists() == true) FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file) else null
    }

    fun getUploadFileRecords(intent: Intent?, chatJid: String): List<UploadFileRecord> {
        // A null intent, or a null result from extractUris, yields an empty list.
        val uriList = intent?.extractUris() ?: return emptyList()
        return uriList.filterNotNull().mapNotNull { uri ->
            when (uri.scheme) {
                // Name and size come from the resolver query; a null query result drops the URI.
                ContentResolver.SCHEME_CONTENT -> context.contentResolver.queryFileDetails(uri)?.let { details ->
                    UploadFileRecord(
                        chatJid = chatJid,
                        originalUri = uri,
                        fileName = details.displayName,
                        fileSize = details.sizeBytes
                    )
                }

                ContentResolver.SCHEME_FILE -> {
                    // Going through java.net.URI decodes the path; the record is dropped when the
                    // file is missing or is a directory.
                    createUploadFileRecord(File(URI(uri.toString())), chatJid)
                }

                else -> null
            }
        }
    }

    companion object {

        fun createUploadFileRecord(file: File?, chatJid: String): UploadFileRecord? {
            if (file == null || !file.exists() || !file.isFile) return null
            return UploadFileRecord(
                chatJid = chatJid,
                originalUri = Uri.fromFile(file),
                localFilePath = file.absolutePath,
                fileName = file.name,
                fileSize = file.length()
            )
        }
    }
}

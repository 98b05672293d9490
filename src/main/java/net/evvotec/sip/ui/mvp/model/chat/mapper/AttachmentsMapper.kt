/*
 * Converts attachment and upload-record data between domain, UI and database forms. All
 * conversions sit in the companion object, so callers use them without an instance. toAttachment
 * routes its status through toUiLoadFileStatus. toUploadFileRecordEntry and toUploadFileRecord
 * work as a pair: the first flattens media info and slot into nullable columns and enums into
 * ordinals, and the second rebuilds them. Stored rows therefore depend on the declaration order of
 * LoadFileStatus.State and UploadFileRecordError.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.net.Uri
import java.net.URL
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry
import net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MediaContentInfo
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus
import net.evvotec.sipdata.utils.TextUtil

@UserScope
class AttachmentsMapper(val mimeTypeMapper: MimeTypeMapper) {

    companion object {
        /**
         * Copies the attachment fields one to one; only the load status is converted.
         */
        fun toAttachment(messageAttachment: MessageAttachment): Attachment {
            return with(messageAttachment) {
                Attachment(
                    fileName,
                    url,
                    mimeType,
                    size,
                    width = width,
                    height = height,
                    loadFileStatus = toUiLoadFileStatus(loadFileStatus)
                )
            }
        }

        /**
         * Maps each load state to its UI state; progress passes
         * through unchanged.
         */
        fun toUiLoadFileStatus(status: LoadFileStatus): UiLoadFileStatus {
            // The when is an expression with no else, so adding a LoadFileStatus.State value
            // breaks the build until it is mapped here.
            val state =
                when (status.state) {
                    LoadFileStatus.State.IDLE -> UiLoadFileStatus.State.IDLE
                    LoadFileStatus.State.LOADED -> UiLoadFileStatus.State.LOADED
                    // Only LOADED reaches the UI's loaded state.
                    // Compressing before an upload shows as loading.
                    LoadFileStatus.State.LOADING, LoadFileStatus.State.COMPRESSING,
                    LoadFileStatus.State.COMPRESSED -> UiLoadFileStatus.State.LOADING

                    LoadFileStatus.State.LOAD_ERROR -> UiLoadFileStatus.State.LOAD_ERROR
                }
            return UiLoadFileStatus(state, status.progress)
        }

        fun toUploadFileRecord(uploadFileRecordEntry: UploadFileRecordEntry): UploadFileRecord {
            // Each header pair splits at its first '=', so "a=b=c" gives a
            // to b=c; a repeated key keeps its last value.
            return with(uploadFileRecordEntry) {
                // Media info is dropped only when width, height and MIME type are all null;
                // otherwise a missing size becomes 0, so a row with just "image/png" gives 0 by 0.
                // The slot exists once any URL or header column is set, and both URLs must then be
                // present, since a missing one is passed as an empty string and URL("") throws
                // MalformedURLException. Stored ordinals index straight into the enum arrays, so
                // an out-of-range value throws.
                UploadFileRecord(
                    chatJid = chatJid,
                    originalUri = Uri.parse(originalUri),
                    localFilePath = localFilePath,
                    fileName = fileName,
                    fileSize = fileSize,
                    mediaContentInfo =
                    if (fileWidth == null && fileHeight == null && mimeType == null) null else MediaContentInfo(
                        fileWidth ?: 0,
                        fileHeight ?: 0,
                        mimeType
                    ),
                    // Headers are stored as "key=value" pairs joined by TextUtil.COMMA
                    slot =
                    if (downloadUrl == null && uploadUrl == null && headers == null) null else Slot(
                        URL(uploadUrl ?: ""),
                        URL(downloadUrl ?: ""),
                        headers?.split(TextUtil.COMMA)?.associate { header: String -> header.split('=', limit = 2).let { it.first() to it.last() } }
                            ?: emptyMap()),
                    loadFileStatus =
                    LoadFileStatus(LoadFileStatus.State.values()[loadState], loadProgress),
                    error = error?.let { UploadFileRecordError.values()[it] },
                )
            }
        }

        /**
         * The id stays null, and a null slot or media info writes null to every column derived
         * from it, which toUploadFileRecord reads back as null again.
         */
        fun toUploadFileRecordEntry(record: UploadFileRecord): UploadFileRecordEntry {
            return with(record) {
                UploadFileRecordEntry(
                    id = null,
                    chatJid = chatJid,
                    originalUri = originalUri.toString(),
                    localFilePath = localFilePath,
                    fileName = fileName,
                    fileSize = fileSize,
                    mimeType = mediaContentInfo?.mimeType,
                    fileWidth = mediaContentInfo?.width,
                    fileHeight = mediaContentInfo?.height,
                    downloadUrl = slot?.downloadUrl?.toString(),
                    uploadUrl = slot?.uploadUrl?.toString(),
                    headers = slot?.headers?.entries?.joinToString(separator = TextUtil.COMMA) {
                        "${it.key}=${it.value}"
                    },
                    error = error?.ordinal,
                    loadState = loadFileStatus.state.ordinal,
                    loadProgress = loadFileStatus.progress,
                )
            }
        }
    }
}

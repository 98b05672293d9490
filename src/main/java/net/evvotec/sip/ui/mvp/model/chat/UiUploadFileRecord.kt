/*
 * Holds one file picked for upload, as the UI shows it; identity rests on its source Uri alone.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.net.Uri

class UiUploadFileRecord(
    val originalUri: Uri,
    val localFilePath: String?,
    val mimeType: String?,
    var fileName: String,
    val fileSize: Long,
    var status: UiLoadFileStatus?
) {
    /**
     * Equality compares hash codes only, so name, size and status never affect it.
     */
    override fun equals(other: Any?): Boolean {
        return other?.hashCode() == this.hashCode()
    }

    override fun hashCode(): Int {
        return originalUri.hashCode()
    }

    override fun toString(): String {
        return "UiUploadFileRecord(originalUri=$originalUri, localFilePath=$localFilePath, mimeType=$mimeType, " +
            "fileName=$fileName, fileSize=$fileSize, status=$status)"
    }
}

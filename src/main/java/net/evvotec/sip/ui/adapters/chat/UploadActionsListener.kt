/*
 * Callbacks for deleting, cancelling, retrying and opening chat uploads; only retry takes a string
 * and a stream id instead of a Uri.
 */
package net.evvotec.sip.ui.adapters.chat

import android.net.Uri

interface UploadActionsListener {
    fun onDeleteUpload(itemUri: Uri)
    fun onCancelUpload(itemUri: Uri)
    fun onRetryUpload(itemUri: String, streamId: String)

    fun openLocalFile(localFilePath: String?, mimeType: String?)
    fun openFile(itemUri: Uri)
    fun previewFile(itemUri: Uri)
}

/*
 * Holds the row for a file being uploaded in chat. It inflates the upload row layout and looks up
 * the preview, name, delete, cancel, retry and progress views once, so binding code can set them
 * without repeated lookups.
 */
package net.evvotec.sip.ui.adapters.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor

/**
 * Inflated with attachToRoot false, so the parent supplies layout params while RecyclerView
 * attaches the view itself.
 */
class UploadingFileViewHolder(
    val interactor: IFilePreviewInteractor,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.list_item_chat_uploading_file, parent, false)
) {

    val previewImage: ImageView = itemView.findViewById(R.id.preview)
    val fileNameText: TextView = itemView.findViewById(R.id.file_name)
    val deleteButton: View = itemView.findViewById(R.id.delete_upload)
    val cancelButton: ImageView = itemView.findViewById(R.id.upload_cancel)
    val retryButton: ImageView = itemView.findViewById(R.id.upload_retry)
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
}

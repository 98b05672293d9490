package net.evvotec.sip.ui.adapters.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus
import net.evvotec.sip.ui.mvp.model.chat.UiUploadFileRecord

/**
 * The files waiting to be sent with the next message of a chat. A row shows the file's preview and
 * name with the one action its upload state allows: cancel while loading, retry after an error,
 * delete once loaded; a tap on the preview opens the file.
 */
class ChatUploadsAdapter(
    private val filePreviewInteractor: IFilePreviewInteractor,
    private val chatJid: String,
    private val listener: UploadActionsListener
) : RecyclerView.Adapter<UploadingFileViewHolder>() {

    private var records: List<UiUploadFileRecord> = emptyList()

    /** Shows these uploads in their order. */
    fun setItems(items: List<*>) {
        records = items.filterIsInstance<UiUploadFileRecord>()
        notifyDataSetChanged()
    }

    /** Sets the state of the upload with this uri, renaming it to the name the upload gave it. */
    fun updateStatus(fileName: String, uri: String, status: UiLoadFileStatus) {
        val position = records.indexOfFirst { it.originalUri.toString() == uri }
        if (position < 0) return
        records[position].fileName = fileName
        records[position].status = status
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UploadingFileViewHolder(filePreviewInteractor, LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: UploadingFileViewHolder, position: Int) {
        val record = records[position]
        holder.fileNameText.text = record.fileName
        if (record.mimeType?.startsWith("image/") == true) {
            Glide.with(holder.previewImage).load(record.originalUri).placeholder(R.drawable.preview_file_image).into(holder.previewImage)
        } else {
            holder.previewImage.setImageResource(R.drawable.preview_file_txt)
        }
        holder.previewImage.setOnClickListener(
            UploadActionClickListener(listener, record, if (record.localFilePath != null) 0 else 1)
        )
        val state = record.status?.state ?: UiLoadFileStatus.State.IDLE
        holder.progressBar.isVisible = state == UiLoadFileStatus.State.LOADING
        holder.progressBar.progress = record.status?.progress ?: 0
        holder.cancelButton.isVisible = state == UiLoadFileStatus.State.LOADING
        holder.retryButton.isVisible = state == UiLoadFileStatus.State.LOAD_ERROR
        holder.deleteButton.isVisible = state == UiLoadFileStatus.State.LOADED || state == UiLoadFileStatus.State.IDLE
        holder.cancelButton.setOnClickListener { listener.onCancelUpload(record.originalUri) }
        holder.retryButton.setOnClickListener { listener.onRetryUpload(record.originalUri.toString(), chatJid) }
        holder.deleteButton.setOnClickListener { listener.onDeleteUpload(record.originalUri) }
    }
}

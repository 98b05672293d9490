package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** An image row: the picture's preview and the message time over it. */
open class ChatAttachmentPreviewViewHolder(itemView: View) : BaseChatAttachmentViewHolder(itemView) {
    lateinit var filePreview: ImageView

    lateinit var messageTimePreview: TextView

    lateinit var previewLayout: View
}

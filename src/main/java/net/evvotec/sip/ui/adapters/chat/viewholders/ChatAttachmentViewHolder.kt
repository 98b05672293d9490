package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** A file row: the file's icon, name, size line and the message time. */
open class ChatAttachmentViewHolder(itemView: View) : BaseChatAttachmentViewHolder(itemView) {
    lateinit var fileIcon: ImageView

    lateinit var fileName: TextView

    lateinit var fileData: TextView

    lateinit var messageTime: TextView
}

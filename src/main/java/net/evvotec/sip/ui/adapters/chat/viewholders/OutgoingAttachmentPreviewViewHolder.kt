package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View

/** An image row of the current user's own message. */
class OutgoingAttachmentPreviewViewHolder(itemView: View) : ChatAttachmentPreviewViewHolder(itemView)

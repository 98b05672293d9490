package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View

/** A file row of the current user's own message. */
class OutgoingAttachmentViewHolder(itemView: View) : ChatAttachmentViewHolder(itemView)

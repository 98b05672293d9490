package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View
import java.lang.ref.WeakReference
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.ChatAttachmentItem
import net.evvotec.sip.ui.widgets.ReplyContentView

/**
 * A timeline row that shows a file; its views are bound by the base class before this class's
 * own initializers run, so they carry none. A click on it is passed to [listenerWeakReference]'s
 * listener.
 */
abstract class BaseChatAttachmentViewHolder(itemView: View) : BaseChatItemViewHolder(itemView) {

    interface Listener {
        fun onAttachmentClick(attachment: Attachment)
    }

    lateinit var backgroundContainer: View

    lateinit var replyContainer: ReplyContentView

    /** The item the row shows. */
    var item: ChatAttachmentItem? = null

    var listenerWeakReference: WeakReference<Listener?> = WeakReference(null)
}

/*
 * Shows chats as rows with an avatar and a name, and passes the chat of a tapped row to the
 * callback. The caller assigns items and callback directly. onCreateViewHolder inflates a row
 * holder, and onBindViewHolder fills it from the item at that position, skipping any position
 * outside the list.
 */
package net.evvotec.sip.ui.adapters.chatschooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.chat.UiChatDisplayInfo

class ChatsChooserAdapter : RecyclerView.Adapter<ChatsChooserViewHolder>() {

    var callback: ICallback? = null
    var items: List<UiChatDisplayInfo> = listOf()

    interface ICallback {
        fun onChatClicked(chatUi: UiChatDisplayInfo)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChatsChooserViewHolder, position: Int) {
        items.getOrNull(position)?.run {
            holder.name.text = name

            // The avatar's tag remembers the last uri loaded, so a reused row showing the same uri
            // is not loaded again. A null uri always resets the avatar to the fallback image.
            photoUri.let { uri ->
                if (uri == null || holder.avatar.tag != uri) {
                    holder.avatar.tag = uri
                    if (uri == null) {
                        holder.avatar.setAvatar(fallbackImageRes)
                    } else {
                        holder.avatar.setAvatar(uri, R.drawable.ic_main_avatar)
                    }
                }
            }

            holder.itemView.setOnClickListener { callback?.onChatClicked(this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatsChooserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ChatsChooserViewHolder(inflater, parent)
    }
}

/*
 * Holds one chat-chooser row, inflated from its list-item layout without being attached to the
 * parent, whose root must be a LinearLayout. It exposes the avatar and name views for the adapter
 * to fill. If either view is absent, construction fails at once with a NullPointerException naming
 * the missing resource.
 */
package net.evvotec.sip.ui.adapters.chatschooser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.widgets.FontTextView
import net.evvotec.sip.ui.widgets.avatar.AvatarView

class ChatsChooserViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.view_chats_chooser_list_item, parent, false) as LinearLayout
) {
    val avatar: AvatarView
    val name: FontTextView

    init {
        // Required children are looked up in turn; the first missing one is reported
        var missingId = R.id.contact_icon
        val contactIcon = ViewBindings.findChildViewById<AvatarView>(itemView, missingId)
        var nameView: FontTextView? = null
        if (contactIcon != null) {
            missingId = R.id.name
            nameView = ViewBindings.findChildViewById(itemView, missingId)
        }
        // The name is only looked up once the avatar is found. With no avatar, missingId stays
        // contact_icon; otherwise a null nameView reports name.
        if (contactIcon == null || nameView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
            )
        }
        avatar = contactIcon
        name = nameView
    }
}

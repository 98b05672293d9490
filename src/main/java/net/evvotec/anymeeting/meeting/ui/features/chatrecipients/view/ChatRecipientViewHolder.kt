/*
 * Fills one chat-recipient row from an AttendeeItem and reports a tap to the adapter's listener as
 * a ChatRecipient built from the item's id and display name. The name label is the display name,
 * phone-formatted for phone users, followed by a bracketed tag list. Initials show only when there
 * is no avatar, and a progress indicator shows while the attendee is not connected.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients.view

import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.loadAvatar
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.databinding.ListItemChatRecipientBinding
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.ChatRecipientListAdapter
import java.util.Locale

internal class ChatRecipientViewHolder constructor(
    private val binding: ListItemChatRecipientBinding,
    private val listener: ChatRecipientListAdapter.Listener
) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(item: AttendeeItem?) {
        // A null item leaves the row's views exactly as they were last bound.
        item?.let { attendeeItem ->
            val avatar = attendeeItem.avatar
            binding.attendeeAvatar.loadAvatar(avatar)
            binding.attendeeHostCrown.visibility = if (attendeeItem.isHost) View.VISIBLE else View.GONE

            binding.attendeeName.text = with(StringBuilder()) {
                val context = binding.rootLayout.context
                if (attendeeItem.isPhoneUser) {
                    // Falls back to the raw display name when formatting for the default locale's
                    // country returns null.
                    append(PhoneNumberUtils.formatNumber(attendeeItem.getDisplayName(context), Locale.getDefault().country) ?: attendeeItem.getDisplayName(context))
                } else {
                    append(attendeeItem.getDisplayName(context))
                }

                val attendeeTags = mutableListOf<Int>()

                if (attendeeItem.isCurrentUser) {
                    attendeeTags.add(R.string.attendee_you)
                }

                if (attendeeTags.isNotEmpty()) {
                    append(" ")
                    // Tags are joined with the default ", " separator inside a single pair of
                    // brackets, and nothing is appended when there are no tags.
                    append(attendeeTags.joinToString(prefix = "(", postfix = ")") {
                        itemView.context.getString(it)
                    })
                }
                toString()
            }

            val parts = attendeeItem.getDisplayName(binding.rootLayout.context).split(" ")
            // Takes the first character of each space-separated word and keeps at most two, so
            // "Mary Ann Lee" gives "MA"; empty pieces from repeated spaces are skipped.
            binding.attendeeLetters.text = parts.mapNotNull { it.firstOrNull() }.joinToString(separator = "").take(2)
            binding.attendeeLetters.visibility = if (avatar.isNullOrEmpty()) View.VISIBLE else View.GONE

            binding.joinProgress.visibility = if (attendeeItem.isConnected) View.GONE else View.VISIBLE

            binding.rootLayout.setOnClickListener {
                listener.onRecipientSelected(ChatRecipient(attendeeItem.id.toLong(), attendeeItem.getDisplayName(it.context)))
            }
        }
    }
}

/*
 * Shows a meeting chat in a RecyclerView by merging sent messages and pending (undelivered) items
 * into one reversed list, which an AsyncListDiffer publishes. Each row's view type comes from the
 * item's class and flags, and binding then fills in a service notice, another attendee's message,
 * the user's own message or undelivered text. Neighbouring messages from the same sender to the
 * same recipient in the same minute form a group. Only the first row of a group shows the name and
 * direction, and only the last row shows the time. View holders report name taps back to this
 * adapter, which passes them to the outer callback only while isInteractive is true. Callers set
 * sentMessages and pendingMessages, then call submitMessages to refresh the list.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.loadAvatar
import net.evvotec.anymeeting.janus.data.model.chat.HostDisabledPrivateChat
import net.evvotec.anymeeting.janus.data.model.chat.HostEnabledPrivateChat
import net.evvotec.anymeeting.janus.data.model.chat.HostLockedMeeting
import net.evvotec.anymeeting.janus.data.model.chat.HostUnlockedMeeting
import net.evvotec.anymeeting.janus.data.model.chat.UserMutedEveryone
import net.evvotec.anymeeting.janus.data.model.chat.UserMutedUser
import net.evvotec.anymeeting.meeting.databinding.ListItemAttendantChatMessageBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemServiceChatMessageBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemUserChatMessageBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemUserUndeliveredChatMessageBinding
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.chat.UndeliveredChatMessage
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.model.GroupPosition
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view.AttendantMessageViewHolder
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view.ServiceMessageViewHolder
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view.UserMessageViewHolder
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view.UserUndeliveredMessageViewHolder
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatAdapterCallback

/**
 * Implements ChatAdapterCallback itself so view holders can be given this adapter, and every tap
 * passes through the isInteractive check in onRecipientSelected.
 */
class ChatMessageListAdapter : RecyclerView.Adapter<ViewHolder>(), ChatAdapterCallback {

    init {
        // Stable ids must be enabled before the adapter gains observers, because RecyclerView
        // rejects the change after that, so this runs at construction.
        setHasStableIds(true)
    }

    /**
     * Controls both how names are bound (clickable, medium font) and whether taps reach callback.
     * Rows already bound keep their look until they are bound again, but taps are checked again at
     * the moment they happen.
     */
    var isInteractive: Boolean = false
    var callback: ChatAdapterCallback? = null

    /**
     * Built once with the device locale at construction and shared with every attendant and user
     * holder, so this adapter does not pick up a later locale change.
     */
    val dateFormatter: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())

    /**
     * Holds raw items of any type. ChatMessage entries are drawn according to their flags, and
     * anything else falls through to the undelivered row type. Assigning this does not update the
     * screen until submitMessages runs.
     */
    var sentMessages: List<Any> = emptyList()
    /**
     * Starts as the same empty list as sentMessages; each of the two is then replaced on its own
     * by assignment.
     */
    var pendingMessages: List<Any> = sentMessages

    /**
     * Items are compared with equals for both identity and content, so an edited copy of a message
     * counts as one removal plus one insertion rather than a change.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    })

    override fun onRecipientSelected(recipient: ChatRecipient?) {
        // This check runs at tap time, so once isInteractive becomes false, taps from rows bound
        // while it was true are dropped.
        if (isInteractive) {
            callback?.onRecipientSelected(recipient)
        }
    }

    fun getItem(position: Int): Any? {
        // Returns null for positions outside the current list; isSameGroup relies on this for the
        // rows at both ends.
        return differ.currentList.getOrNull(position)
    }

    fun submitMessages() {
        val currentList = ArrayList<Any>()
        // Sent items come before pending ones and the whole list is then reversed. For sent [a, b]
        // and pending [c], the adapter shows [c, b, a], with the newest pending item at position
        // 0.
        currentList.addAll(sentMessages)
        currentList.addAll(pendingMessages)
        currentList.reverse()
        // submitList runs the diff off the main thread. The commit callback then rebinds every
        // row, because a row's group position depends on its neighbours and the diff alone would
        // not rebind the neighbours of an inserted message.
        differ.submitList(currentList) {
            notifyDataSetChanged()
        }
    }

    /**
     * Reads the differ's current list so the count always matches the list the diff last
     * committed.
     */
    override fun getItemCount() = differ.currentList.size

    /**
     * Each position gets its own id, so equal or colliding messages never share a stable id.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * The order of checks matters: a notification flag wins over the user flag. Any item that is
     * not a ChatMessage, including a null from an out-of-range position, becomes the undelivered
     * type.
     */
    override fun getItemViewType(position: Int) = when {
        getItem(position).let { it is ChatMessage && it.isNotification } -> TYPE_SERVICE
        getItem(position).let { it is ChatMessage && it.isUserMessage } -> TYPE_USER
        getItem(position) is ChatMessage -> TYPE_ATTENDANT
        else -> TYPE_USER_UNDELIVERED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch handles TYPE_USER_UNDELIVERED and any unknown type the same way.
        return when (viewType) {
            TYPE_SERVICE -> {
                ListItemServiceChatMessageBinding.inflate(inflater, parent, false).let {
                    ServiceMessageViewHolder(it)
                }
            }
            TYPE_ATTENDANT -> {
                ListItemAttendantChatMessageBinding.inflate(inflater, parent, false).let {
                    // Attendant and user holders receive this adapter as their callback, so their
                    // taps go through onRecipientSelected instead of straight to callback.
                    AttendantMessageViewHolder(it, dateFormatter, this)
                }
            }
            TYPE_USER -> {
                ListItemUserChatMessageBinding.inflate(inflater, parent, false).let {
                    UserMessageViewHolder(it, dateFormatter, this)
                }
            }
            else -> {
                ListItemUserUndeliveredChatMessageBinding.inflate(inflater, parent, false).let {
                    UserUndeliveredMessageViewHolder(it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // Each branch checks the item's class again with a safe cast, so if a holder and its item
        // do not match, the row is left unchanged instead of throwing.
        when (holder) {
            is AttendantMessageViewHolder -> {
                (item as? ChatMessage)?.let { message ->
                    val isPrivate = message.respondId != null
                    // A message counts as private whenever respondId is set. Grouping then decides
                    // which header parts of the row are shown.
                    val groupPosition = getGroupPosition(position)
                    val binding = holder.binding
                    binding.attendeeAvatar.loadAvatar(
                        message.imageUrl,
                        message.attendantName,
                        message.attendantId.toString()
                    )
                    binding.attendeeName.text = message.attendantName
                    binding.messageText.text = message.message
                    binding.messageTime.text = holder.dateFormat.format(Date(message.time))
                    if (isPrivate) {
                        binding.messageText.setBackgroundResource(R.drawable.rectangle_rounded_outlined_gray_thin)
                        binding.messageDirection.setText(R.string.meeting_chat_attendee_to_you)
                    } else {
                        binding.messageText.setBackgroundResource(R.drawable.rectangle_rounded_filled_tertiary)
                        binding.messageDirection.setText(R.string.meeting_chat_attendee_to_all)
                    }
                    // A name becomes tappable only when the sender also supports private chat. The
                    // tap sends the sender as the recipient, or null when attendantId is null.
                    if (isInteractive && message.senderSupportsPrivateMeetingChat) {
                        binding.attendeeName.setOnClickListener {
                            holder.callback.onRecipientSelected(
                                message.attendantId?.let { ChatRecipient(it, message.attendantName) }
                            )
                        }
                        binding.attendeeName.isEnabled = true
                        binding.attendeeName.typeface =
                            ResourcesCompat.getFont(binding.root.context, R.font.notosans_medium)
                    } else {
                        // Disabling the view stops a click listener left over from an earlier
                        // binding of this recycled holder from firing.
                        binding.attendeeName.isEnabled = false
                        binding.attendeeName.typeface =
                            ResourcesCompat.getFont(binding.root.context, R.font.notosans_regular)
                    }
                    val isFirst = groupPosition in arrayOf(GroupPosition.TOP, GroupPosition.NONE)
                    binding.messageDirection.visibility = if (isFirst) View.VISIBLE else View.GONE
                    binding.attendeeName.visibility = if (isFirst) View.VISIBLE else View.GONE
                    binding.privateChatMark.visibility = if (isFirst && isPrivate) View.VISIBLE else View.GONE
                    // The avatar is made INVISIBLE rather than GONE so it keeps its space in the
                    // layout on the later rows of a group.
                    binding.attendeeAvatar.visibility = if (isFirst) View.VISIBLE else View.INVISIBLE
                    // The time shows on the last row of a group or on a message that stands alone.
                    binding.messageTime.visibility =
                        if (groupPosition in arrayOf(GroupPosition.BOTTOM, GroupPosition.NONE)) View.VISIBLE else View.GONE
                }
            }
            is UserMessageViewHolder -> {
                (item as? ChatMessage)?.let { message ->
                    val isPrivate = message.respondId != null
                    val groupPosition = getGroupPosition(position)
                    val binding = holder.binding
                    binding.messageText.text = message.message
                    binding.messageTime.text = holder.dateFormat.format(Date(message.time))
                    if (isPrivate) {
                        binding.messageText.setBackgroundResource(R.drawable.rectangle_rounded_outlined_blue_thin)
                        // For a private message the name field shows the recipient, not the
                        // sender.
                        binding.attendeeName.text = message.respondantName
                    } else {
                        binding.messageText.setBackgroundResource(R.drawable.rectangle_rounded_filled_selected_secondary)
                        binding.attendeeName.setText(R.string.meeting_chat_send_to_everyone)
                    }
                    if (isInteractive) {
                        // Tapping selects the shown recipient again. For a public message
                        // respondId is null, so null is sent, and a missing recipient name becomes
                        // an empty string.
                        binding.attendeeName.setOnClickListener {
                            holder.callback.onRecipientSelected(
                                message.respondId?.let { ChatRecipient(it, message.respondantName.orEmpty()) }
                            )
                        }
                        binding.attendeeName.isEnabled = true
                        binding.attendeeName.typeface =
                            ResourcesCompat.getFont(binding.root.context, R.font.notosans_medium)
                    } else {
                        binding.attendeeName.isEnabled = false
                        binding.attendeeName.typeface =
                            ResourcesCompat.getFont(binding.root.context, R.font.notosans_regular)
                    }
                    val isFirst = groupPosition in arrayOf(GroupPosition.TOP, GroupPosition.NONE)
                    binding.messageDirection.visibility = if (isFirst) View.VISIBLE else View.GONE
                    binding.attendeeName.visibility = if (isFirst) View.VISIBLE else View.GONE
                    binding.privateChatMark.visibility = if (isFirst && isPrivate) View.VISIBLE else View.GONE
                    binding.messageTime.visibility =
                        if (groupPosition in arrayOf(GroupPosition.BOTTOM, GroupPosition.NONE)) View.VISIBLE else View.GONE
                }
            }
            is ServiceMessageViewHolder -> {
                (item as? ChatMessage)?.let { message ->
                    val context = holder.binding.root.context
                    // Known notification parameter types become localized strings with the host or
                    // attendee names filled in. Any other params, including null, fall back to the
                    // raw message text.
                    holder.binding.messageText.text = when (val params = message.translationParams) {
                        is HostLockedMeeting ->
                            context.getString(R.string.meeting_chat_message_user_locked_meeting, params.hostName)
                        is HostUnlockedMeeting ->
                            context.getString(R.string.meeting_chat_message_user_unlocked_meeting, params.hostName)
                        is HostEnabledPrivateChat ->
                            context.getString(R.string.meeting_chat_message_host_enabled_private_chat, params.hostName)
                        is HostDisabledPrivateChat ->
                            context.getString(R.string.meeting_chat_message_host_disabled_private_chat, params.hostName)
                        is UserMutedUser ->
                            context.getString(R.string.notify_muted, params.requesterAttendeeName, params.updatedAttendeeName)
                        is UserMutedEveryone ->
                            context.getString(R.string.notify_muted_all, params.requesterAttendeeName)
                        else -> message.message
                    }
                }
            }
            is UserUndeliveredMessageViewHolder -> {
                (item as? UndeliveredChatMessage)?.let {
                    // Only the text is bound; undelivered rows have no time, no name and no
                    // grouping.
                    holder.binding.messageText.text = it.message
                }
            }
        }
    }

    /**
     * Positions here index the reversed list. Example: if rows 4, 5 and 6 form one group, row 4
     * matches only row 5 and is BOTTOM, row 5 matches both neighbours and is CENTER, and row 6
     * matches only row 5 and is TOP. A row that matches neither neighbour is NONE.
     */
    fun getGroupPosition(position: Int) = when {
        isSameGroup(position, position + 1) -> {
            if (isSameGroup(position, position - 1)) GroupPosition.CENTER else GroupPosition.BOTTOM
        }
        isSameGroup(position, position - 1) -> {
            GroupPosition.TOP
        }
        else -> GroupPosition.NONE
    }

    // Messages form a group when sent by the same attendant to the same recipient within the same minute
    fun isSameGroup(position1: Int, position2: Int): Boolean {
        // Items that are not ChatMessage never group, including undelivered ones and the nulls
        // from out-of-range positions, so the first and last rows need no bounds check.
        val item1 = getItem(position1) as? ChatMessage ?: return false
        val item2 = getItem(position2) as? ChatMessage ?: return false

        // Times are milliseconds divided into whole-minute buckets. For example, 120000 and 179999
        // both give 2 and can group, while 179999 and 180000 give 2 and 3 and never group, even
        // though they are 1 ms apart.
        return item1.attendantId == item2.attendantId &&
                item1.respondId == item2.respondId &&
                item1.time / 60000 == item2.time / 60000
    }

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; only the fact that they
     * differ matters, not their numeric order.
     */
    companion object {
        private const val TYPE_USER = 0
        private const val TYPE_ATTENDANT = 2
        private const val TYPE_SERVICE = 3
        private const val TYPE_USER_UNDELIVERED = 1
    }
}

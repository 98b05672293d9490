/*
 * Backs the meeting attendee list with a RecyclerView adapter that mixes four row kinds: section
 * dividers, join requests, joined attendees and invited attendees. Callers set the attendees,
 * invitedAttendees, joinRequests and canModerate fields and then call updateList, which flattens
 * them into one ordered list and hands it to an AsyncListDiffer. Every count, id, view type and
 * bind reads the differ's current list, so rows change only after a diff is applied. View types
 * pick a holder for each row class, and the shared Listener is passed to the holders built with
 * it.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView


import kotlin.NoWhenBranchMatchedException

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.data.emailPattern
import net.evvotec.anymeeting.extensions.ui.loadAvatar
import net.evvotec.anymeeting.meeting.databinding.ListItemAttendeeBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemAttendeeJoinRequestBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemDividerAttendeeBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemInvitedAttendeeBinding
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendeeResponseStatus
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.Divider
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.view.AttendeeJoinRequestViewHolder
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.view.AttendeeViewHolder
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.view.DividerOptionsClickListener
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.view.DividerViewHolder
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.view.InvitedAttendeeViewHolder
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.view.JoinRequestClickListener

class AttendeeListAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These fields do not refresh the view when set: after assigning any of them, updateList must
     * be called or the rows keep showing the old data.
     */
    var attendees = listOf<AttendeeItem>()
    var invitedAttendees = listOf<InvitedAttendee>()
    var joinRequests = listOf<AttendeeJoinRequest>()
    /**
     * canModerate is only read in onBindViewHolder, so rows already on screen keep their old
     * enabled state until they are bound again; updateList alone does not rebind rows whose items
     * compare equal.
     */
    var canModerate: Boolean = false

    /**
     * The list holds Any because the rows are unrelated types, so both comparisons dispatch on
     * each item's runtime type.
     */
    private val differ = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                // The exact class check comes first, so items of different classes, subclasses
                // included, never count as the same row. Each type then matches on its own key,
                // and two dividers match by title resource.
                return (oldItem.javaClass == newItem.javaClass) && when {
                    oldItem is AttendeeItem && newItem is AttendeeItem -> oldItem.id == newItem.id
                    oldItem is AttendeeJoinRequest && newItem is AttendeeJoinRequest -> oldItem.attendantId == newItem.attendantId
                    oldItem is InvitedAttendee && newItem is InvitedAttendee -> oldItem.trackingId == newItem.trackingId
                    oldItem is Divider && newItem is Divider -> oldItem.title == newItem.title
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Contents compare with equals for each known type; any other item always counts
                // as changed, so it is rebound.
                return when (oldItem) {
                    is Divider -> oldItem == newItem
                    is AttendeeItem -> oldItem == newItem
                    is InvitedAttendee -> oldItem == newItem
                    is AttendeeJoinRequest -> oldItem == newItem
                    else -> false
                }
            }
        }
    )

    init {
        // Stable ids let RecyclerView keep views across updates using getItemId, and this must be
        // set before the adapter has observers, hence init. updateList then submits the lists as
        // they are at construction, which are empty.
        setHasStableIds(true)
        updateList()
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Join-request ids are negated so they differ from an attendee or invited attendee whose key
     * has the same hash code. A null attendantId maps to 0. Dividers get Long.MAX_VALUE minus their
     * title resource, and unknown items get Long.MAX_VALUE.
     */
    override fun getItemId(position: Int): Long {
        // For example, a divider whose title resource is 5 gets Long.MAX_VALUE - 5, and an
        // out-of-range position yields null and falls to else.
        return when (val item = differ.currentList.getOrNull(position)) {
            is AttendeeItem -> item.id.hashCode().toLong()
            is AttendeeJoinRequest -> -(item.attendantId?.hashCode()?.toLong() ?: 0L)
            is InvitedAttendee -> item.trackingId.hashCode().toLong()
            is Divider -> Long.MAX_VALUE - item.title.toLong()
            else -> Long.MAX_VALUE
        }
    }

    /**
     * An item of unknown type or an out-of-range position reports TYPE_DIVIDER.
     */
    override fun getItemViewType(position: Int) =
        when (differ.currentList.getOrNull(position)) {
            is Divider -> TYPE_DIVIDER
            is AttendeeJoinRequest -> TYPE_REQUEST
            is AttendeeItem -> TYPE_ATTENDEE
            is InvitedAttendee -> TYPE_INVITED_ATTENDEE
            else -> TYPE_DIVIDER
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull keeps a stale position from throwing, and each branch casts with as?, so a
        // holder paired with the wrong item type binds null or skips the bind.
        val item = differ.currentList.getOrNull(position)
        when (holder) {
            is AttendeeViewHolder -> holder.bindItem(item as? AttendeeItem, canModerate)
            is InvitedAttendeeViewHolder -> {
                (item as? InvitedAttendee)?.let { attendee ->
                    val binding = holder.binding
                    binding.attendeeAvatar.loadAvatar(
                        attendee.imageURL,
                        attendee.name,
                        attendee.trackingId.toString()
                    )
                    binding.attendeeName.text = attendee.name
                    // Each response status maps to its own label; any other value throws at bind
                    // time.
                    binding.attendeeResponseStatus.setText(
                        when (attendee.responseStatus) {
                            InvitedAttendeeResponseStatus.INVITED -> R.string.invited_attendee_status_invited
                            InvitedAttendeeResponseStatus.ACCEPTED -> R.string.invited_attendee_status_accepted
                            InvitedAttendeeResponseStatus.TENTATIVE -> R.string.invited_attendee_status_tentative
                            InvitedAttendeeResponseStatus.DECLINED -> R.string.invited_attendee_status_declined
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
            }
            is AttendeeJoinRequestViewHolder -> (item as? AttendeeJoinRequest)?.let { request ->
                val enabled = canModerate
                val binding = holder.binding
                val name = request.name
                // Initials are only derived from the name when the request carries a valid e-mail
                if (emailPattern.matcher(request.email).matches()) {
                    binding.avatar.loadAvatar(
                        request.avatar,
                        name?.resolve(binding.root.context),
                        request.attendantId
                    )
                } else {
                    binding.avatar.loadAvatar(request.avatar, null, null)
                }
                binding.name.text = name?.resolve(binding.root.context)
                binding.email.text = request.email
                binding.accept.isEnabled = enabled
                binding.decline.isEnabled = enabled
                // The last argument tells the click listener which control was tapped: 0 for
                // accept, 1 for decline, 2 for the whole row. When moderation is off the listeners
                // are cleared, since a recycled holder may still carry ones set for an earlier
                // request.
                if (enabled) {
                    binding.accept.setOnClickListener(JoinRequestClickListener(holder, request, 0))
                    binding.decline.setOnClickListener(JoinRequestClickListener(holder, request, 1))
                    binding.root.setOnClickListener(JoinRequestClickListener(holder, request, 2))
                } else {
                    binding.accept.setOnClickListener(null)
                    binding.decline.setOnClickListener(null)
                    binding.root.setOnClickListener(null)
                }
            }
            is DividerViewHolder -> (item as? Divider)?.let { divider ->
                if (!divider.hasOptionsButton) {
                    // A popup left open from an earlier bind of this holder is closed when the new
                    // divider has no options button.
                    holder.menu?.dismiss()
                }
                val binding = holder.binding
                // A title of 0 means no title resource: the text view is hidden and setText is
                // skipped.
                binding.title.visibility = if (divider.title != 0) View.VISIBLE else View.GONE
                if (divider.title != 0) {
                    binding.title.setText(divider.title)
                }
                binding.joinRequestOptions.visibility = if (divider.hasOptionsButton) View.VISIBLE else View.GONE
                binding.joinRequestOptions.setOnClickListener(DividerOptionsClickListener(holder))
            }
        }
    }

    /**
     * Keyed by the values from getItemViewType; TYPE_ATTENDEE and any unknown value both build an
     * AttendeeViewHolder. The invited-attendee holder is built without the listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DIVIDER -> DividerViewHolder(
                ListItemDividerAttendeeBinding.inflate(inflater, parent, false),
                listener
            )
            TYPE_REQUEST -> AttendeeJoinRequestViewHolder(
                ListItemAttendeeJoinRequestBinding.inflate(inflater, parent, false),
                listener
            )
            TYPE_INVITED_ATTENDEE -> InvitedAttendeeViewHolder(
                ListItemInvitedAttendeeBinding.inflate(inflater, parent, false)
            )
            else -> AttendeeViewHolder(
                ListItemAttendeeBinding.inflate(inflater, parent, false),
                listener
            )
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is DividerViewHolder -> {
                // Closes the divider's popup menu so it does not stay open for a view that is
                // being reused.
                holder.menu?.dismiss()
            }
        }
    }

    fun updateList() {
        // Builds the rows in a fixed order. For example, 2 join requests, 3 attendees and 1
        // invited attendee give 8 rows: requests divider, 2 requests, joined divider, 3 attendees,
        // 1 invited. With no join requests neither divider is added and attendees lead the list;
        // with requests but no attendees only the requests divider appears.
        val list = mutableListOf<Any>().apply {
            if (joinRequests.isNotEmpty()) {
                add(Divider(R.string.attendee_list_requests_separator, true))
                addAll(this@AttendeeListAdapter.joinRequests)
                if (this@AttendeeListAdapter.attendees.isNotEmpty()) {
                    add(Divider(R.string.attendee_list_joined_separator, false))
                }
            }
            addAll(this@AttendeeListAdapter.attendees)
            addAll(this@AttendeeListAdapter.invitedAttendees)
        }
        // The diff runs in the background, and counts, ids and binds switch to the new list only
        // once it is applied; the null callback means nothing is notified on completion.
        differ.submitList(list, null)
    }

    /**
     * Callbacks that the holders receiving this listener forward user actions to.
     */
    interface Listener {
        fun onAttendeeClick(item: AttendeeItem)
        fun onAttendeeMenuItemClick(itemId: Int)
        fun onMicMuteClick(item: AttendeeItem)
        fun onJoinRequestClick(joinRequest: AttendeeJoinRequest)
        fun onJoinAcceptClick(joinRequest: AttendeeJoinRequest)
        fun onJoinDeclineClick(joinRequest: AttendeeJoinRequest)
    }

    companion object {
        /**
         * View type codes shared by getItemViewType and onCreateViewHolder; they must stay
         * distinct.
         */
        private const val TYPE_DIVIDER = 0
        private const val TYPE_REQUEST = 1
        private const val TYPE_ATTENDEE = 2
        private const val TYPE_INVITED_ATTENDEE = 3
    }
}

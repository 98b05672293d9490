/*
 * Shows a list whose first row is always an "Everyone" entry, followed by one row per attendee.
 * Each row's type picks its view holder, and taps are passed to the Listener. Calling setAttendees
 * rebuilds the whole list and redraws every row.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.databinding.ListItemChatRecipientBinding
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.model.EveryoneItem
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.view.ChatRecipientViewHolder
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.view.EveryoneViewHolder

class ChatRecipientListAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var attendees: List<AttendeeItem> = emptyList()

    /**
     * Starts as the still-empty attendee list and is replaced in init with a list that holds only
     * the Everyone row.
     */
    private var items: List<Any> = attendees

    init {
        // Must run before any observer is attached, because RecyclerView throws if stable ids
        // change while the adapter has observers.
        setHasStableIds(true)
        // The "Everyone" entry always comes first, followed by the attendees
        items = mutableListOf<Any>().apply {
            add(EveryoneItem())
            addAll(attendees)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 is the Everyone row and type 1 is an attendee row. An unknown item or a position out
     * of range falls back to 0.
     */
    override fun getItemViewType(position: Int) = when (items.getOrNull(position)) {
        is EveryoneItem -> 0
        is AttendeeItem -> 1
        else -> 0
    }

    /**
     * The id is the item's hashCode, so equal items share an id. A position out of range gets id
     * 0.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.hashCode()?.toLong() ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        when (holder) {
            is EveryoneViewHolder -> {
                with (holder.binding) {
                    attendeeAvatar.setImageResource(R.drawable.ic_group_avatar)
                    attendeeName.setText(R.string.meeting_chat_send_to_everyone)
                    // Both row types share one layout, so the attendee-only crown and letters are
                    // hidden here.
                    attendeeHostCrown.visibility = View.GONE
                    attendeeLetters.visibility = View.GONE
                    rootLayout.setOnClickListener { holder.listener.onEveryoneSelected() }
                }
            }

            is ChatRecipientViewHolder -> with (holder) {
                bind(item as? AttendeeItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // This mapping mirrors getItemViewType, and both branches inflate the same row layout.
            0 -> EveryoneViewHolder(ListItemChatRecipientBinding.inflate(inflater, parent, false), listener)
            1 -> ChatRecipientViewHolder(ListItemChatRecipientBinding.inflate(inflater, parent, false), listener)
            else -> EveryoneViewHolder(ListItemChatRecipientBinding.inflate(inflater, parent, false), listener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAttendees(attendees: List<AttendeeItem>) {
        this.attendees = attendees
        // Everyone is added again first, so position 0 stays the Everyone row after every update.
        this.items = mutableListOf<Any>().apply {
            add(EveryoneItem())
            addAll(attendees)
        }
        notifyDataSetChanged()
    }

    interface Listener {

        fun onRecipientSelected(item: ChatRecipient)

        fun onEveryoneSelected()
    }
}

/*
 * Renders participants from a sorted copy of what setItems receives, under the header that
 * BaseHeaderAdapter supplies. Removal state lives in two places. isRemoveEnabled decides which
 * rows may show a remove control, and the removing set of jids decides whether that control shows
 * as a button or a progress. Both survive setItems, so a jid stays marked until
 * setRemovingProgress clears it.
 */
package net.evvotec.sip.ui.adapters.chat

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.ui.adapters.BaseHeaderAdapter
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView

/**
 * A channel's participants under the channel's options header. A tap on a participant opens its
 * contact; while removing is enabled every participant but the user has a remove button, which
 * turns into a progress while that participant is being removed.
 */
class ChatParticipantsAdapter(
    mvpDelegate: MvpDelegate<*>,
    @Suppress("UNUSED_PARAMETER") userComponent: UserComponent?,
    private val onRemoveClick: (String) -> Unit,
    private val onContactClick: (Uri) -> Unit
) : BaseHeaderAdapter<RecyclerView.ViewHolder>(mvpDelegate) {

    var items: List<UiChannelContact> = emptyList()
        private set

    /**
     * Read only at bind time. Setting it does not redraw, so it needs to be set before items are
     * shown or be followed by a refresh.
     */
    var myJid: String? = null

    var isRemoveEnabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val removing = mutableSetOf<String>()

    fun setItems(participants: Collection<*>) {
        // Elements that are not UiChannelContact are dropped, and the rest are put in their
        // natural ordering.
        items = participants.filterIsInstance<UiChannelContact>().sorted()
        notifyDataSetChanged()
    }

    fun setRemovingProgress(jid: String, show: Boolean) {
        if (show) removing.add(jid) else removing.remove(jid)
        val position = items.indexOfFirst { it.jid == jid }
        // Every row is redrawn, but only when the jid belongs to a listed participant; the set is
        // updated either way.
        if (position >= 0) notifyDataSetChanged()
    }

    override fun getDataItemCount(): Int = items.size

    override fun getDataItemViewType(position: Int): Int = 0

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ParticipantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_chat_contact_list_item, parent, false))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val participant = items[position]
        with(holder as ParticipantViewHolder) {
            name.text = participant.displayName
            details.text = participant.details
            avatar.setAvatar(participant.avatarUri, R.drawable.ic_main_avatar)
            avatar.hidePresence()
            // The user's own row is never removable. For example, with removing enabled and the
            // jid in removing, the button hides and the progress shows; with removing disabled,
            // both stay hidden.
            val removable = isRemoveEnabled && participant.jid != myJid
            val isRemoving = participant.jid in removing
            deleteButton.isVisible = removable && !isRemoving
            progress.isVisible = removable && isRemoving
            deleteButton.setOnClickListener { onRemoveClick(participant.jid) }
            // Rows without a lookup uri ignore taps.
            itemView.setOnClickListener { participant.lookupUri?.let(onContactClick) }
        }
    }

    class ParticipantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: SelectableAvatarWithPresenceView = view.findViewById(R.id.layoutAvatar)
        val name: TextView = view.findViewById(R.id.name)
        val details: TextView = view.findViewById(R.id.details)
        val progress: ProgressBar = view.findViewById(R.id.deletion_progress)
        val deleteButton: View = view.findViewById(R.id.delete_button)
    }
}

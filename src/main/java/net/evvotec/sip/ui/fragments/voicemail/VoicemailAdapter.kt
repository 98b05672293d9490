/*
 * Binds voicemails into RecyclerView rows and turns row gestures into calls on
 * IVoicemailItemCallback and the shared VoicemailPlayer. items is the adapter's source: setItems
 * rebuilds it, onBindViewHolder draws each DataRow, and selectedId picks the row that shows its
 * player panel. A tap goes through onRowClick, a long press through select and the play button
 * through play, which rewires stateHolder to that row's views. playerListener switches the
 * proximity sensor on at playback start and off at completion or stop.
 */
package net.evvotec.sip.ui.fragments.voicemail

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.android.multiselector.MultiSelector
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewVoicemailListItemBinding
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sip.utils.io.VoicemailPlayer
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.io.BaseAudioPlayer
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils

/**
 * The voicemail list: a row per voicemail and, while the next page loads, a progress row at the
 * end. A tap opens a row's player (the selected row); [stateHolder] plays one voicemail at a time.
 * While [multiSelector] is selectable, taps and long presses select rows instead.
 */
class VoicemailAdapter(
    private val context: Context,
    val stateHolder: VoicemailPlayer,
    val multiSelector: MultiSelector,
    private val networkUtils: INetworkUtils,
    val itemCallback: IVoicemailItemCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What a row asks of the screen. */
    interface IVoicemailItemCallback {
        fun onVoicemailItemClick(item: IVoicemailView.Item)
        fun addToSelection(item: IVoicemailView.Item)
        fun showItemMenu(item: IVoicemailView.Item, view: ImageView)
        fun callVoicemailSender(voicemail: Voicemail)
        fun playVoicemail(voicemail: Voicemail)
        fun markVoicemailAsRead(voicemail: Voicemail)
        fun startProximitySensor()
        fun stopProximitySensor()
    }

    sealed class Item {
        class DataRow(val item: IVoicemailView.Item) : Item()
        object ProgressBarRow : Item()
    }

    private class VoicemailViewHolder(val binding: ViewVoicemailListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class ProgressViewHolder(view: ProgressBar) : RecyclerView.ViewHolder(view)

    val items: MutableList<Item> = mutableListOf()

    /** Where the progress row stands while a page loads. */
    var progressPosition: Int? = null

    /** False while a call is going on: rows then offer no playback. */
    var isPlaybackAvailable: Boolean = true

    /** The voicemail whose row shows the player. */
    var selectedId: Int? = null

    private val playerListener = object : BaseAudioPlayer.Listener {
        override fun onPlayerStart() = itemCallback.startProximitySensor()

        override fun onPlayerComplete() = itemCallback.stopProximitySensor()

        override fun onPlayerStop() = itemCallback.stopProximitySensor()

        override fun onPlayerProgress(recordedTimeInMs: Long, progress: Long) = Unit
    }

    /** The position of the selected row, -1 when it is no longer listed, null when none is selected. */
    fun getSelectedPosition(): Int? = selectedId?.let { id ->
        items.indexOfFirst { it is Item.DataRow && it.item.voicemail.id == id }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(voicemails: List<IVoicemailView.Item>) {
        // Every entry becomes a DataRow, so any progress row is dropped along with
        // progressPosition; the whole list is redrawn because old and new lists are not compared.
        items.clear()
        items.addAll(voicemails.map { Item.DataRow(it) })
        progressPosition = null
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is Item.DataRow) TYPE_VOICEMAIL else TYPE_PROGRESS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_VOICEMAIL) {
            VoicemailViewHolder(ViewVoicemailListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            // The progress row is a bare ProgressBar with nothing to bind later.
            ProgressViewHolder(ProgressBar(parent.context))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows return here; only DataRows get a VoicemailViewHolder from
        // onCreateViewHolder, so the cast below holds for every row that reaches it.
        val row = items[position] as? Item.DataRow ?: return
        val item = row.item
        val voicemail = item.voicemail
        with((holder as VoicemailViewHolder).binding) {
            // The name falls back in order: contact name, a non-blank caller name, the formatted
            // number, then the raw number; with no contact and a blank caller name the formatted
            // number shows, or the raw one if formatting gives null.
            nameText.text = item.contact?.displayName
                ?: voicemail.callerName?.takeIf { it.isNotEmpty() }
                ?: PhoneUtils.formatNumber(voicemail.phoneNumber)
                ?: voicemail.phoneNumber
            dateText.text = DateUtils.formatDateTime(
                context, voicemail.date, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
            )
            durationText.text = TimeUtils.formatMinutesSeconds(voicemail.duration)
            statusIcon.isVisible = !voicemail.isRead
            avatar.setAvatar(item.contact?.avatarUrl, R.drawable.ic_main_avatar)
            // The activated avatar marks rows picked in multi-select, looked up by position and
            // voicemail id.
            avatar.isActivated = multiSelector.isSelected(position, voicemail.id.toLong())
            callIcon.isVisible = PhoneUtils.isValidNumber(voicemail.phoneNumber)
            callIcon.setOnClickListener { itemCallback.callVoicemailSender(voicemail) }
            menuIcon.setOnClickListener { itemCallback.showItemMenu(item, menuIcon) }

            // Only the row whose id matches selectedId shows its player panel; playIcon's enabled
            // state is read at bind time, so a network or call change shows once the row is
            // rebound.
            contentLayout.isVisible = voicemail.id == selectedId
            playIcon.isEnabled = isPlaybackAvailable && networkUtils.isNetworkAvailable()
            playIcon.setOnClickListener { play(this, voicemail) }
            remainingText.text = TimeUtils.formatMinutesSeconds(voicemail.duration)
            progressBar.isVisible = item.transcriptionState is TranscriptionState.Loading
            root.findViewById<TextView>(R.id.transcription_text).apply {
                text = (item.transcriptionState as? TranscriptionState.Text)?.text
                isVisible = !text.isNullOrEmpty()
            }

            // Listeners are set anew on each bind because holders are recycled; each closure
            // captures this bind's item.
            root.setOnClickListener { onRowClick(holder, item) }
            root.setOnLongClickListener {
                select(holder, item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    private fun onRowClick(holder: VoicemailViewHolder, item: IVoicemailView.Item) {
        // In selection mode a tap toggles the row's selection and redraws the row for its avatar
        // state.
        if (multiSelector.isSelectable) {
            multiSelector.tapSelection(holder.bindingAdapterPosition, item.voicemail.id.toLong())
            notifyItemChanged(holder.bindingAdapterPosition)
        } else {
            // Opening another row stops the playback of the one open before.
            val previous = getSelectedPosition()
            if (item.voicemail.id != selectedId) stateHolder.stop()
            selectedId = item.voicemail.id
            // previous was read before selectedId changed, so it is the old row: with id 5 open at
            // position 2, a tap on id 8 at position 4 redraws 2 to collapse it and 4 to expand it.
            // A -1 (no longer listed) is skipped, and a tap on the open row just redraws it twice.
            previous?.takeIf { it >= 0 }?.let(::notifyItemChanged)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        // The screen is told of the tap in both modes.
        itemCallback.onVoicemailItemClick(item)
    }

    private fun select(holder: VoicemailViewHolder, item: IVoicemailView.Item) {
        // A long press always selects, never toggles, and then reports the row through
        // addToSelection.
        multiSelector.setSelected(holder.bindingAdapterPosition, item.voicemail.id.toLong(), true)
        notifyItemChanged(holder.bindingAdapterPosition)
        itemCallback.addToSelection(item)
    }

    private fun play(binding: ViewVoicemailListItemBinding, voicemail: Voicemail) {
        // Repeats the check behind playIcon's enabled state, since availability may change after
        // the bind.
        if (!isPlaybackAvailable) return
        // Stopping first ends any other row's playback before stateHolder is pointed at this row's
        // seek bar, time label and icon; playback starts at the position stateHolder keeps for
        // this id, or 0 when none is stored.
        stateHolder.stop()
        stateHolder.voicemail = voicemail
        stateHolder.seekBar = binding.seekBar
        stateHolder.timeLabel = binding.remainingText
        stateHolder.imageView = binding.playIcon
        stateHolder.play(binding.playIcon, playerListener, stateHolder.positions[voicemail.id] ?: 0)
        itemCallback.playVoicemail(voicemail)
        // Only unread voicemails are reported as read.
        if (!voicemail.isRead) itemCallback.markVoicemailAsRead(voicemail)
    }

    private companion object {
        const val TYPE_VOICEMAIL = 0
        const val TYPE_PROGRESS = 1
    }
}

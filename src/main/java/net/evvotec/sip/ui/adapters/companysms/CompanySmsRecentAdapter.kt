/*
 * Shows company SMS chats as rows with the name, group, time, unread or marked state and mute
 * icon, plus either the last-message details or an animated typing indicator. ListAdapter compares
 * submitted lists using DiffCallback. onCreateViewHolder builds the row binding by hand, and
 * onBindViewHolder resets every view on each bind because holders are reused.
 */
package net.evvotec.sip.ui.adapters.companysms

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.CompanySmsChatListItemBinding
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.widgets.CounterView
import net.evvotec.sip.ui.widgets.FontTextView

class CompanySmsRecentAdapter(
    val onItemClick: (CompanySmsChatViewHolder) -> Unit
) : ListAdapter<CompanySmsChatUi, CompanySmsChatViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: CompanySmsChatViewHolder, position: Int) {
        val item = getItem(position)
        // The click passes the holder, not the item, so the receiver has to work out the position
        // itself. The listener is replaced on every bind.
        holder.itemView.setOnClickListener { onItemClick(holder) }

        val statusDependsOn = listOf(
            holder.binding.phoneNumber,
            holder.binding.groupName,
            holder.binding.messageCounter,
            holder.binding.avatar,
        )
        // A row is enabled only when it has a group with a non-blank phone. A missing group gives
        // null, which is not false, so the row is disabled.
        val enabled = item.group?.phone?.isBlank() == false
        for (view in statusDependsOn) {
            view.isEnabled = enabled
        }

        holder.binding.run {
            phoneNumber.text = item.name
            mute.isVisible = item.muted
            messageTime.text = item.lastMessageTime
            messageCounter.setCounter(item.unreadCount)
            groupName.text = item.group?.name ?: ""
            markAsUnread.isVisible = item.markedAsUnread
            // The counter appears only for chats that are unread and not marked. For example,
            // unreadCount 3 with markedAsUnread set hides the counter and shows the mark icon
            // instead.
            messageCounter.isVisible = !item.markedAsUnread && item.unreadCount > 0
            // This overrides the enabled state the loop above gave the counter, so for the counter
            // only muting decides, not the group phone.
            messageCounter.isEnabled = !item.muted
            dots.isVisible = item.typingUsers.isNotEmpty()
            // This is reset on each bind so that an animator left looping by an earlier typing
            // chat on this reused holder stops repeating. Only the typing branch sets infinite
            // repeat again.
            holder.dotsDrawable.animator.setRepeatCount(1)
            if (dots.isVisible) {
                // This must be set before decorate, because the decorator's typers lambda reads
                // this field.
                holder.typers = item.typingUsers
                details.text = holder.typingDecorator.decorate(holder.itemView.context, "")
                holder.dotsDrawable.animator.run {
                    setRepeatCount(ValueAnimator.INFINITE)
                    // Starting only when not yet started keeps rebinds of a typing row from
                    // restarting the dots partway through.
                    if (!isStarted) start()
                }
            } else {
                details.text = item.details
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanySmsChatViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.company_sms_chat_list_item, parent, false)
        // Required children are looked up in turn; the first missing one is reported
        var missingId = R.id.avatar
        // A missing view leaves the block through return@run and reaches the throw with the id
        // last tried. counter_baseline and guideline_margin are checked for presence but not kept.
        run {
            val avatar = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.counter_baseline
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.details
            val details = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.dots
            val dots = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.group_name
            val groupName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.guideline_margin
            ViewBindings.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.mark_as_unread
            val markAsUnread = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.message_counter
            val messageCounter = ViewBindings.findChildViewById<CounterView>(view, missingId) ?: return@run
            missingId = R.id.message_time
            val messageTime = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.mute
            val mute = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.phone_number
            val phoneNumber = ViewBindings.findChildViewById<FontTextView>(view, missingId) ?: return@run
            val binding =
                CompanySmsChatListItemBinding(
                    view as ConstraintLayout,
                    avatar,
                    details,
                    dots,
                    groupName,
                    markAsUnread,
                    messageCounter,
                    messageTime,
                    mute,
                    phoneNumber
                )
            return CompanySmsChatViewHolder(binding)
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}

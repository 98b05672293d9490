/*
 * Lists the people who left a reaction, one read-only row each, with name, details, avatar and a
 * marker shown only for the current user. Rows reuse a contact list item layout, so ViewHolder
 * hides that layout's checkmark, delete button and deletion progress once, when it is built.
 * onBindViewHolder then fills only the per-author fields. DiffCallback keys rows by jid and
 * redraws a row when equals reports a change.
 */
package net.evvotec.sip.ui.adapters.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.databinding.ViewChannelContactListItemBinding
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.ui.mvp.model.chat.UiReactionAuthor

class ReactionAuthorsAdapter(
    userComponent: UserComponent?
) : ListAdapter<UiReactionAuthor, ReactionAuthorsAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewChannelContactListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val authorData = getItem(position)
        val binding = holder.binding
        binding.nameText.text = authorData.displayName
        binding.detailsText.text = authorData.details
        // isVisible switches between VISIBLE and GONE, so for other users the marker takes no
        // space.
        binding.isYouText.isVisible = authorData.isCurrentUser
        binding.avatarView.setAvatar(authorData.avatarUri, authorData.avatarIcon)
    }

    class ViewHolder(val binding: ViewChannelContactListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Done once per holder because no bind step touches these views, so recycled rows keep
         * this state.
         */
        init {
            binding.root.isClickable = false
            binding.avatarView.checkmark.root.visibility = View.GONE
            binding.deleteButton.visibility = View.GONE
            binding.deletionProgress.visibility = View.GONE
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<UiReactionAuthor>() {
        override fun areItemsTheSame(oldItem: UiReactionAuthor, newItem: UiReactionAuthor): Boolean {
            return oldItem.jid == newItem.jid
        }

        override fun areContentsTheSame(oldItem: UiReactionAuthor, newItem: UiReactionAuthor): Boolean {
            return oldItem == newItem
        }
    }
}

/*
 * Shows contacts for picking a mention. Each row binds a contact's name, email and circular
 * avatar, and a tap hands that contact to onItemClick. ListAdapter diffs each submitted list with
 * DiffCallback, matching rows by jid and redrawing a row when equals reports a change.
 */
package net.evvotec.sip.ui.adapters.chat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ListItemMentiobedUserBinding
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.util.applyContextThemeSignature

class MentionAdapter(
    private val glideRequestManager: RequestManager,
) : ListAdapter<UiChatContact, MentionAdapter.MentionHolder>(DiffCallback()) {

    /**
     * Read only when a holder is created, so set it before the first list is submitted; holders
     * made earlier keep the value they captured.
     */
    var onItemClick: ((UiChatContact) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionHolder =
        MentionHolder(
            ListItemMentiobedUserBinding.bind(View.inflate(parent.context, R.layout.list_item_mentiobed_user, null)),
            glideRequestManager,
            onItemClick
        )

    override fun onBindViewHolder(holder: MentionHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // A null item gives empty strings, which clears any text a recycled row still shows.
        binding.userName.text = item?.name ?: ""
        binding.userEmail.text = item?.email ?: ""
        // Glide ties the request to the image view, so a rebind replaces any load still running
        // for a recycled row; the placeholder shows until the photo arrives.
        holder.glideRequestManager
            .load(item?.photoUri)
            .applyContextThemeSignature(binding.root.context)
            .circleCrop()
            .placeholder(R.drawable.ic_main_avatar)
            .into(binding.userAvatar)
        // The listener is set again on each bind so it captures the current item; with a null item
        // the tap does nothing.
        binding.root.setOnClickListener { holder.clickListener?.invoke(item ?: return@setOnClickListener) }
    }

    class MentionHolder(
        val binding: ListItemMentiobedUserBinding,
        val glideRequestManager: RequestManager,
        val clickListener: ((UiChatContact) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<UiChatContact>() {

        /**
         * Rows count as the same contact when jids match; areContentsTheSame then decides whether
         * that row must be redrawn.
         */
        override fun areItemsTheSame(oldItem: UiChatContact, newItem: UiChatContact): Boolean =
            oldItem.jid == newItem.jid

        override fun areContentsTheSame(oldItem: UiChatContact, newItem: UiChatContact): Boolean =
            oldItem == newItem
    }
}

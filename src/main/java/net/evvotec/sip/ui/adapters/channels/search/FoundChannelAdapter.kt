/*
 * Shows channel search results as a list of headers, channel rows, footers and loading
 * placeholders, choosing the row layout from each item's subtype. Items are submitted through
 * ListAdapter and diffed by DiffCallback, and every channel row it creates receives both click
 * callbacks. Presence states are kept in a map keyed by jid, outside the items, and are applied
 * after each channel row binds. Join progress is written straight into the matching public item,
 * and both kinds of update rebind only the affected row.
 */
package net.evvotec.sip.ui.adapters.channels.search

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ListItemViewSkeletonBinding
import net.evvotec.sip.databinding.ViewFoundChannelFooterBinding
import net.evvotec.sip.databinding.ViewFoundChannelHeaderBinding
import net.evvotec.sip.databinding.ViewFoundChannelListItemBinding
import net.evvotec.sip.ui.adapters.ISkeletonViewHolder
import net.evvotec.sip.ui.adapters.SkeletonViewHolderImpl
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * Adapter for channels found on search.
 * @see DiffCallback using for finding diff between old and new data.
 */
class FoundChannelAdapter(
    private val itemClickAction: (UiFoundChannelItem.FoundChannel) -> Unit,
    private val secondaryClickAction: (UiFoundChannelItem.FoundChannel) -> Unit
) : ListAdapter<UiFoundChannelItem, FoundChannelAdapter.BaseViewHolder>(
    DiffCallback()
) {

    /**
     * Presence per jid, filled only by updatePresence and only with non-null keys. Entries are
     * never removed here, so a status is still applied when the same jid appears in a later list.
     */
    private val presenceByJid = mutableMapOf<String?, UiPresenceStatus>()

    /**
     * Finds the first public channel with the given jid, writes inProgress into its isJoined flag
     * in place, and rebinds just that row. A jid with no public match changes nothing.
     * ViewHolderChannel reads isJoined, so true disables the join icon.
     */
    fun setJoinInProgress(jid: String, inProgress: Boolean) {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item is UiFoundChannelItem.FoundChannel.Public && item.jid == jid) {
                item.isJoined = inProgress
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Stores the status for the item's jid and rebinds the first row of any channel subtype with
     * that jid. An item without a jid is ignored. The status is stored even when no row shows that
     * jid yet, so a later bind picks it up.
     */
    fun updatePresence(item: UiFoundChannelItem.FoundChannel, presence: UiPresenceStatus) {
        item.jid?.let { jid ->
            presenceByJid[jid] = presence
            val position = currentList.indexOfFirst { it is UiFoundChannelItem.FoundChannel && jid == it.jid }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * onCreateViewHolder matches on these numbers and FoundChannelsItemDecorator reads them, so
     * the constants must stay distinct. Any item that is not a header, footer or channel gets a
     * placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UiFoundChannelItem.Header -> ViewHolderHeader.HEADER_VIEW_TYPE
            is UiFoundChannelItem.Footer -> ViewHolderFooter.FOOTER_VIEW_TYPE
            is UiFoundChannelItem.FoundChannel -> ViewHolderChannel.CHANNEL_VIEW_TYPE
            else -> ViewHolderPlaceholder.PLACEHOLDER_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            ViewHolderHeader.HEADER_VIEW_TYPE -> ViewHolderHeader(parent)
            ViewHolderFooter.FOOTER_VIEW_TYPE -> ViewHolderFooter(parent)
            ViewHolderChannel.CHANNEL_VIEW_TYPE -> ViewHolderChannel(parent, itemClickAction, secondaryClickAction)
            else -> ViewHolderPlaceholder(parent)
        }

    /**
     * The holder's bind runs first and hides the presence indicator. Only then is the indicator
     * shown again, when the channel has hasPresence set and a status is stored for its jid. For
     * example, a channel whose jid has no entry in presenceByJid keeps the indicator hidden.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        if (item is UiFoundChannelItem.FoundChannel && holder is ViewHolderChannel) {
            val presence: UiPresenceStatus? = if (item is UiFoundChannelItem.FoundChannel
                && item.hasPresence
            ) {
                presenceByJid[item.jid]
            } else null
            val binding = holder.binding
                presence?.let {
                    binding.avatar.presenceBinding.root.isVisible = true
                }
                    ?: run { binding.avatar.presenceBinding.root.isVisible = false }
            presence?.let {
                binding.avatar.setPresence(it)
                val presenceDescription = holder.itemView.resources.getString(it.descriptionRes)
                binding.avatar.setPresenceDescription(presenceDescription)
            }
        }
    }

    /**
     * Common base that lets the adapter bind any row with the raw item; each subclass casts the
     * item to the subtype its view type maps to.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: UiFoundChannelItem)
    }

    class ViewHolderPlaceholder(
        parent: ViewGroup
    ) : BaseViewHolder(
        ListItemViewSkeletonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root
    ), ISkeletonViewHolder<UiFoundChannelItem> {
        private val skeletonHolder = SkeletonViewHolderImpl<UiFoundChannelItem>(itemView)

        override fun bind(item: UiFoundChannelItem) {
            skeletonHolder.bind(item)
        }

        companion object {
            const val PLACEHOLDER_VIEW_TYPE = 3
        }
    }

    class ViewHolderHeader(
        val binding: ViewFoundChannelHeaderBinding
    ) : BaseViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(
            ViewFoundChannelHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun bind(item: UiFoundChannelItem) {
            // Relies on getItemViewType sending only Header items to this holder; any other
            // subtype would throw ClassCastException here.
            item as UiFoundChannelItem.Header
            val binding = binding
            binding.title.text = item.title
            binding.viewAll.text = item.viewAllCaption
            // The view-all link is hidden when there is no caption, and LinkMovementMethod lets
            // link spans in the caption respond to taps.
            binding.viewAll.isVisible = item.viewAllCaption != null
            binding.viewAll.movementMethod = LinkMovementMethod.getInstance()
        }

        companion object {
            const val HEADER_VIEW_TYPE = 0
        }
    }

    class ViewHolderFooter(
        val binding: ViewFoundChannelFooterBinding
    ) : BaseViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(
            ViewFoundChannelFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        override fun bind(item: UiFoundChannelItem) {
            item as UiFoundChannelItem.Footer
            val binding = binding
            // Clearing first matters because a recycled holder still holds the previous footer's
            // text. Parts are appended in order, so styled or link parts keep their spans, which
            // the movement method below makes tappable.
            binding.title.text = ""
            for (respond in item.titleParts) {
                binding.title.append(respond)
            }
            binding.title.movementMethod = LinkMovementMethod.getInstance()
        }

        companion object {
            const val FOOTER_VIEW_TYPE = 1
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    class ViewHolderChannel(
        val binding: ViewFoundChannelListItemBinding,
        val itemClickAction: (UiFoundChannelItem.FoundChannel) -> Unit,
        val secondaryClickAction: (UiFoundChannelItem.FoundChannel) -> Unit
    ) : BaseViewHolder(binding.root) {

        constructor(
            parent: ViewGroup, itemClickAction: (UiFoundChannelItem.FoundChannel) -> Unit,
            secondaryClickAction: (UiFoundChannelItem.FoundChannel) -> Unit
        ) : this(
            ViewFoundChannelListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickAction,
            secondaryClickAction
        )

        /**
         * Each optional view is shown or hidden from the current item, so a recycled row does not
         * keep the visibility or listeners of the channel it showed before.
         */
        override fun bind(item: UiFoundChannelItem) {
            val channel = item as UiFoundChannelItem.FoundChannel
            val binding = binding
            binding.title.text = channel.title
            binding.subtitle.text = channel.subTitle
            binding.subtitle.isVisible = !channel.subTitle.isNullOrBlank()
            binding.footer.text = channel.lastMessageTime
            val avatar = channel.avatar
            with(binding.avatar) {
                if (avatar != null) {
                    when (avatar) {
                        is UiFoundChannelItem.FoundChannel.Avatar.UriAvatar -> {
                            // A URI avatar is loaded with the default avatar as placeholder; a
                            // resource avatar is set directly.
                            setAvatar(
                                avatarUri = avatar.uri,
                                placeholder = R.drawable.ic_main_avatar
                            )
                        }
                        is UiFoundChannelItem.FoundChannel.Avatar.ResAvatar -> setAvatar(avatar.resId)
                        else -> {
                            // Drop any pending image load and show no avatar
                            val imageView = avatarViewHelper.imageView
                            // Clearing the request stops an image still loading for the row's
                            // previous channel from landing on this one.
                            Glide.with(imageView.context).clear(imageView)
                            imageView.setImageDrawable(null)
                        }
                    }
                } else {
                    // Drop any pending image load and show no avatar
                    val imageView = avatarViewHelper.imageView
                    Glide.with(imageView.context).clear(imageView)
                    imageView.setImageDrawable(null)
                }
            }
            binding.badge.text = channel.chatSubType
            binding.badge.isVisible = (channel.chatSubType != null)
            binding.footer.isVisible = !channel.lastMessageTime.isNullOrBlank()
            // Hidden here; the adapter's onBindViewHolder shows it afterwards when a presence
            // status applies.
            binding.avatar.presenceBinding.root.isVisible = false
            with(binding.icon) {
                // Only public channels get the join icon, shown when joining is allowed. Once
                // isJoined is true, the icon is disabled and loses its listener so it cannot be
                // tapped again. Other subtypes hide it and drop any listener left over from
                // recycling.
                if (channel is UiFoundChannelItem.FoundChannel.Public) {
                    isVisible = channel.isJoinEnabled
                    isEnabled = !channel.isJoined

                    if (channel.isJoined) {
                        isClickable = false
                        isFocusable = false
                        setOnClickListener(null)
                    } else {
                        isClickable = true
                        isFocusable = true
                        setOnClickListener(
                            View.OnClickListener {
                                secondaryClickAction(channel)
                            }
                        )
                    }
                } else {
                    isVisible = false
                    setOnClickListener(null)
                }
            }
            // Title and avatar are dimmed only for a Chat item whose isWritableChat is false; any
            // item that is not a Chat stays enabled.
            val isEnabled = channel !is UiFoundChannelItem.FoundChannel.Chat
                || channel.isWritableChat
            binding.title.isEnabled = isEnabled
            binding.avatar.isEnabled = isEnabled
            val clickListener = View.OnClickListener {
                itemClickAction(channel)
            }
            // The row click is set whatever the enabled state, so a dimmed chat still reports taps
            // to itemClickAction.
            binding.root.setOnClickListener(clickListener)
        }

        companion object {
            const val CHANNEL_VIEW_TYPE = 2
        }
    }
}

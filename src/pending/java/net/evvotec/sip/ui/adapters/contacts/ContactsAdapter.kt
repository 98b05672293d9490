/*
 * Shows contacts under group headers, with filter toggles on the server header and an empty-state
 * row when a filter leaves server contacts empty. setContacts flattens the group map into one
 * items list, and each item's class picks its view type and holder. Holders report taps to this
 * adapter, which forwards them to Listener. Each bound contact row is registered with watcher;
 * other rows and recycled holders are detached. Presence and unread counts are cached per contact
 * across binds.
 */
package net.evvotec.sip.ui.adapters.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.adapters.ViewHolderAttachWatcher
import net.evvotec.sip.ui.adapters.contacts.holders.ContactItemViewHolder
import net.evvotec.sip.ui.adapters.contacts.holders.ContactsDividerItemViewHolder
import net.evvotec.sip.ui.adapters.contacts.holders.EmptyConferenceBridgesViewHolder
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter
import net.evvotec.sip.ui.mvp.model.list.ListContactsGroup
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.utils.ui.setVisible

class ContactsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ContactItemViewHolder.ClickListener,
    ContactsDividerItemViewHolder.Listener, EmptyConferenceBridgesViewHolder.Listener {
    interface Listener : ViewHolderAttachWatcher.Listener<UiContact> {
        fun onContactOpened(uiContact: UiContact)
        fun onContactCallRequested(uiContact: UiContact)
        fun onContactMessageRequested(uiContact: UiContact)
        fun onFilterChanged(filter: ListContactsFilter)
    }

    /**
     * Marks the empty-state row in items and carries no data.
     */
    class EmptyViewMarker

    companion object {
        private const val TYPE_CONTACT = 0
        private const val TYPE_GROUP = 1
        private const val TYPE_EMPTY_STATE = 2
    }

    /**
     * Assigning listener runs through this delegate, which also hands the new value to watcher.
     */
    private val listenerDelegate = ContactsAdapterListenerProperty(this)
    var listener: Listener? by listenerDelegate

    private val inflater = LayoutInflater.from(context)
    /**
     * Told which contact each bound contact row shows; internal so the listener delegate can reach
     * it.
     */
    internal val watcher = ViewHolderAttachWatcher<UiContact>()
    /**
     * Filled by updatePresence, or with OFFLINE on a contact's first bind. Later binds reuse the
     * stored value instead of reading the contact again.
     */
    private val statusByContact: MutableMap<UiContact, UiPresenceStatus> = mutableMapOf()
    /**
     * Filled from contact.unreadCount on a contact's first bind and reused afterwards, keyed by
     * UiContact equality; no method here updates it, so later binds keep that first count.
     */
    private val unreadCountByContact: MutableMap<UiContact, Int> = mutableMapOf()

    /**
     * Mixes ListContactsGroup headers, UiContact rows and EmptyViewMarker; each element's class
     * picks its view type.
     */
    private var items: MutableList<Any> = mutableListOf()

    /**
     * Decides which filter toggle is selected on the server header.
     */
    private var filter: ListContactsFilter = ListContactsFilter.ALL

    override fun getItemCount(): Int = items.size

    fun updatePresence(contact: UiContact, presence: UiPresenceStatus) {
        // Redraws only on a real change. Presence for a contact not listed yet is kept for its bind.
        if (statusByContact[contact] != presence) {
            statusByContact[contact] = presence
            // indexOf uses equals, so if the contact appears in several groups only the first
            // matching position is redrawn.
            val position = items.indexOf(contact)
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListContactsGroup -> TYPE_GROUP
            is EmptyViewMarker -> TYPE_EMPTY_STATE
            else -> TYPE_CONTACT
        }
    }

    /**
     * Rebuilds items in ListContactsGroup declaration order, adding a header only before a
     * non-empty group. Example: {PERSONAL: [a, b]} with a filter other than ALL gives [PERSONAL,
     * a, b, SERVER, EmptyViewMarker]; with ALL it gives [PERSONAL, a, b].
     */
    fun setContacts(contacts: Map<ListContactsGroup, List<UiContact>>, filter: ListContactsFilter) {
        this.filter = filter
        items = mutableListOf()
        ListContactsGroup.values().forEach {
            contacts[it]?.let { groupContacts ->
                if (groupContacts.isNotEmpty()) {
                    items.add(it)
                    items.addAll(groupContacts)
                }
            }
        }
        // Filter toggles exist only on the SERVER header, so when a filter leaves that group empty
        // the header is still added, at the end, with an empty-state row under it.
        if (filter != ListContactsFilter.ALL && contacts[ListContactsGroup.SERVER].isNullOrEmpty()) {
            items.add(ListContactsGroup.SERVER)
            items.add(EmptyViewMarker())
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP -> ContactsDividerItemViewHolder(inflater, parent, this)
            TYPE_EMPTY_STATE -> EmptyConferenceBridgesViewHolder(inflater, parent, this)
            else -> ContactItemViewHolder(inflater, parent, this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContactsDividerItemViewHolder -> {
                (items[position] as? ListContactsGroup)?.let { group ->
                    val filter = this.filter
                    // The top header shows no divider line above it.
                    holder.dividerView.setVisible(position > 0)
                    holder.title.text = holder.title.context?.let { context ->
                        when (group) {
                            ListContactsGroup.CHATS -> context.getString(R.string.header_title_conversations)
                            ListContactsGroup.FAVORITES -> context.getString(R.string.header_title_favorites)
                            ListContactsGroup.SERVER -> context.getString(R.string.header_title_server_contacts)
                            ListContactsGroup.PERSONAL -> context.getString(R.string.header_title_contacts)
                        }
                    }
                    // Both toggles show only on the SERVER header; their selected state mirrors
                    // filter at bind time.
                    holder.filterAll.apply {
                        isSelected = filter == ListContactsFilter.ALL
                        setVisible(group == ListContactsGroup.SERVER)
                        setOnClickListener {
                            holder.onFilterSelected(ListContactsFilter.ALL)
                        }
                    }
                    holder.filterConferenceBridges.apply {
                        isSelected = filter == ListContactsFilter.CONFERENCE_BRIDGES
                        setVisible(group == ListContactsGroup.SERVER)
                        setOnClickListener {
                            holder.onFilterSelected(ListContactsFilter.CONFERENCE_BRIDGES)
                        }
                    }
                }
                watcher.detach(holder)
            }
            is ContactItemViewHolder -> {
                (items[position] as? UiContact)?.let { contact ->
                    val status = statusByContact.getOrPut(contact) { UiPresenceStatus.OFFLINE }
                    val unreadCount = unreadCountByContact.getOrPut(contact) { contact.unreadCount }
                    // Falls back to the phone details text when the contact has no name.
                    val name = contact.name ?: holder.detailsText(contact)
                    holder.name.text = name
                    holder.detailsText(contact).also { description ->
                        holder.details.apply {
                            text = description
                            visibility = if (!description.isNullOrBlank()) View.VISIBLE else View.GONE
                        }
                    }
                    holder.avatar.apply {
                        setAvatar(contact.avatarUrl, contact.avatarColor)
                        // Both branches set presence and its description, so a reused holder never
                        // keeps the previous contact's status.
                        if (contact.hasPresence) {
                            binding.presenceIcon.visibility = View.VISIBLE
                            presence = status.toPresence()
                            presenceDescription = holder.itemView.resources.getString(status.descriptionResId())
                        } else {
                            clearPresence()
                            presenceDescription = ""
                        }
                    }
                    // The call button appears only for contacts with at least one phone.
                    holder.call.setVisible(contact.phones.size > 0)
                    holder.message.apply {
                        setVisible(!contact.isMessagingHidden && contact.isMessagingAvailable)
                        if (visibility == View.VISIBLE) {
                            // Selected while there are unread messages: a count of 2 selects, 0
                            // deselects.
                            isSelected = unreadCount > 0
                            holder.counter.setCounter(unreadCount)
                        }
                    }
                    // Listeners are set again on every bind so they capture the contact now shown.
                    holder.call.setOnClickListener {
                        holder.onCallClicked(contact)
                    }
                    holder.message.setOnClickListener {
                        holder.onMessageClicked(contact)
                    }
                    holder.itemView.setOnClickListener {
                        holder.onContactClicked(contact)
                    }
                }
                (items[position] as? UiContact)?.let {
                    watcher.attach(holder, it)
                } ?: watcher.detach(holder)
            }
            is EmptyConferenceBridgesViewHolder -> {
                val isFirstItem = position == 0
                // measuredHeight is 0 before the first layout. With minHeight 400: a height of 0
                // or 800 on the first item gives MATCH_PARENT, 300 gives WRAP_CONTENT, and any
                // later position gives WRAP_CONTENT.
                val recyclerViewHeight = holder.parentView.measuredHeight
                val params = holder.itemView.layoutParams
                val descParams = holder.description.layoutParams
                if (params != null && descParams != null) {
                    // Fill the list only for the first item when the list is not measured yet or is tall enough
                    if (isFirstItem && recyclerViewHeight !in 1 until holder.minHeight) {
                        params.height = RecyclerView.LayoutParams.MATCH_PARENT
                        descParams.height = RecyclerView.LayoutParams.MATCH_PARENT
                    } else {
                        params.height = RecyclerView.LayoutParams.WRAP_CONTENT
                        descParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                    }
                    // Setting layoutParams back requests a new layout so the height applies.
                    holder.itemView.layoutParams = params
                    holder.description.layoutParams = descParams
                }
                watcher.detach(holder)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // A recycled holder is detached so watcher no longer links it to a contact.
        watcher.detach(holder)
    }

    /**
     * Holder click callbacks are forwarded to listener and dropped while it is null.
     */
    override fun onContactClicked(holder: ContactItemViewHolder, contact: UiContact) {
        listener?.onContactOpened(contact)
    }

    override fun onCallClicked(holder: ContactItemViewHolder, contact: UiContact) {
        listener?.onContactCallRequested(contact)
    }

    override fun onMessageClicked(holder: ContactItemViewHolder, contact: UiContact) {
        listener?.onContactMessageRequested(contact)
    }

    /**
     * Redraws every row so the toggles show the new selection, then tells listener; items stay as
     * they are until setContacts brings data for the new filter.
     */
    override fun onFilterSelected(filter: ListContactsFilter) {
        this.filter = filter
        notifyDataSetChanged()
        listener?.onFilterChanged(filter)
    }
}

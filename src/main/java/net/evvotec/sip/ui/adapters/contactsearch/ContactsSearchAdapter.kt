/*
 * Shows contact search results in a RecyclerView. Each row highlights the part of the name or
 * number that matches the query, and shows the contact's presence and call and message buttons.
 * updateContacts stores the list and, only when the query text changes, rebuilds the phone pattern
 * and keeps the given highlight pattern; it then redraws every row. onBindViewHolder passes the
 * current query, the patterns, the cached presence and the listener into ViewHolder.bind.
 * updatePresence caches a status per contact and redraws just that contact's row. The attach
 * watcher gets the holder and contact pair on bind, drops it on recycle, and is handed each new
 * listener.
 */
package net.evvotec.sip.ui.adapters.contactsearch

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.properties.Delegates
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewContactsListItemBinding
import net.evvotec.sip.ui.adapters.ViewHolderAttachWatcher
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sip.utils.extensions.matchHighlight
import net.evvotec.sip.utils.regexp.RegexpHelper
import net.evvotec.sip.utils.ui.setEnabledIf
import net.evvotec.sipdata.utils.phone.PhoneUtils

class ContactsSearchAdapter(
    private val regexpHelper: RegexpHelper
) : RecyclerView.Adapter<ContactsSearchAdapter.ViewHolder>() {

    // Every new listener is handed on to the attach watcher.
    var itemActionsListener: IItemActionsListener? by
        Delegates.observable<IItemActionsListener?>(null) { _, _, newValue ->
            attachWatcher.setListener(newValue)
        }

    /**
     * Row positions follow this list's order, and updatePresence finds a row with indexOf.
     * Assigning it directly does not notify the adapter; updateContacts does.
     */
    var contacts: List<UiContact> = emptyList()

    /**
     * Starts empty and is compared in updateContacts to decide whether the patterns must be
     * rebuilt.
     */
    private var searchString: String = ""

    /**
     * Non-null only while the current query passes PhoneUtils.isPhoneNumber and its derived regex
     * compiles.
     */
    private var phonePattern: Pattern? = null
    private var highlightPattern: Pattern? = null

    private val attachWatcher = ViewHolderAttachWatcher<UiContact>()

    /**
     * Keyed by UiContact equality. onBindViewHolder fills in OFFLINE on first bind, and nothing
     * here removes entries.
     */
    private val presenceByContact: MutableMap<UiContact, UiPresenceStatus> = mutableMapOf()

    /**
     * A repeated status does nothing. A new status is stored even for a contact not in the list,
     * so it shows if that contact appears later; a row is redrawn only when the contact is found.
     */
    fun updatePresence(contact: UiContact, presence: UiPresenceStatus) {
        if (presenceByContact[contact] != presence) {
            presenceByContact[contact] = presence
            val position = contacts.indexOf(contact)
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    class ViewHolder(
        private val binding: ViewContactsListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every listener is set or cleared on each bind because holders are reused, so a recycled
         * row never keeps a click handler for an earlier contact.
         */
        fun bind(
            contact: UiContact,
            searchString: String,
            phonePattern: Pattern?,
            highlightPattern: Pattern?,
            status: UiPresenceStatus,
            listener: IItemActionsListener?
        ) {
            binding.apply {
                // Without a display name the primary number is used, then the first number; with
                // neither, highlightMatch gets null and the name is empty.
                name.text =
                    highlightMatch(
                        text = contact.displayName ?: (contact.phones.firstOrNull { it.isPrimary } ?: contact.phones.firstOrNull())?.number,
                        searchString = searchString,
                        phonePattern = phonePattern,
                        highlightPattern = highlightPattern
                    )

                with(details) {
                    // If there is a primary phone with DTMF digits, it is shown in conference
                    // format with no highlighting. If there is no dial part, the formatted number
                    // is highlighted. Otherwise only the number without the dial part is
                    // highlighted, then placed into the conference format with its spans kept.
                    // With no primary but three phones, the plural counter gets quantity 3; with
                    // no phones the text is null.
                    text = contact.phones.firstOrNull { it.isPrimary }?.let {
                        if (!it.dtmf.isNullOrBlank()) {
                            resources.getString(R.string.formatted_conference_number, PhoneUtils.formatNumber(it.number), it.dtmf)
                        } else {
                            val matchedDialPart = PhoneUtils.extractDialPart(it.number)
                            if (matchedDialPart.isNullOrEmpty()) {
                                highlightMatch(
                                    text = PhoneUtils.formatNumber(it.number),
                                    searchString = searchString,
                                    phonePattern = phonePattern,
                                    highlightPattern = highlightPattern
                                )
                            } else {
                                formatKeepingSpans(
                                    resources,
                                    highlightMatch(
                                        text = PhoneUtils.formatNumber(PhoneUtils.removeDialPart(it.number)),
                                        searchString = searchString,
                                        phonePattern = phonePattern,
                                        highlightPattern = highlightPattern
                                    ),
                                    matchedDialPart
                                )
                            }
                        }
                    } ?: contact.phones.takeIf { it.isNotEmpty() }?.let {
                        resources.getQuantityString(
                            R.plurals.formatted_phone_counter,
                            it.size,
                            it.size
                        )
                    }
                    // Hides the details line for the no-phone case and for any blank result.
                    isVisible = !text.isNullOrBlank()
                }

                this.contactActions.apply {
                    // INVISIBLE keeps the button's space in the layout, unlike GONE used for the
                    // message button.
                    callButton.visibility = if (contact.phones.isEmpty()) View.INVISIBLE else View.VISIBLE
                    messageButton.visibility =
                        if (contact.isChatAvailable() && !contact.isContactOwner) View.VISIBLE else View.GONE
                    if (contact.phones.isNotEmpty() && listener != null) {
                        callButton.setOnClickListener {
                            listener.onCallClick(it, contact)
                        }
                    } else {
                        callButton.setOnClickListener(null)
                    }
                    if (contact.isChatAvailable() && !contact.isContactOwner && listener != null) {
                        messageButton.setOnClickListener {
                            listener.onMessageClick(it, contact)
                        }
                    } else {
                        messageButton.setOnClickListener(null)
                    }
                }

                val avatar = contactListItemAvatarLayout
                contact.avatarUrl?.let {
                    avatar.setAvatar(it, contact.avatarResId)
                } ?: avatar.setAvatar(contact.avatarResId)
                // Presence is shown only for valid AD contacts; for the others the description is
                // cleared as well.
                if (contact.isValidADContact) {
                    avatar.presenceBinding.root.visibility = View.VISIBLE
                    avatar.presence = status
                    avatar.presenceDescription = avatar.resources.getString(status.descriptionRes)
                } else {
                    avatar.hidePresence()
                    avatar.presenceDescription = ""
                }

                contactActions.messageButton.setEnabledIf(!contact.isContactOwner && contact.isChatAvailable())
                // The selected state and counter are updated only while the message button is
                // visible; otherwise they keep their previous values.
                contactActions.messageButton.isVisible.takeIf { it }?.run {
                    contactActions.messageButton.isSelected = contact.counter > 0
                    contactActions.messageCounter.setCounter(contact.counter)
                }

                // Uses the listener captured at bind time; with a null listener the click is
                // ignored.
                root.setOnClickListener { view ->
                    listener?.onItemClick(view, contact)
                }
            }

        }

        companion object Highlight {

            /**
             * The phone pattern is tried first and used only when it matched. Otherwise the
             * highlight pattern is used; failing that, plain search-string matching. A phone
             * pattern that finds nothing therefore falls through to the text-based highlighting.
             */
            fun highlightMatch(
                text: String?,
                searchString: String,
                phonePattern: Pattern?,
                highlightPattern: Pattern?
            ): CharSequence {
                if (text == null) {
                    return ""
                }

                return if (phonePattern == null) {
                    if (highlightPattern == null) {
                        searchString.highlightMatch(text)
                    } else {
                        text.matchHighlight(highlightPattern).second
                    }
                } else {
                    val result = text.matchHighlight(phonePattern)
                    if (result.first) {
                        result.second
                    } else if (highlightPattern == null) {
                        searchString.highlightMatch(text)
                    } else {
                        text.matchHighlight(highlightPattern).second
                    }
                }
            }

        }

    }

    /**
     * A new highlightPattern is kept only when searchString also changed; with the same query the
     * previous patterns stay.
     */
    fun updateContacts(contacts: List<UiContact>, searchString: String, highlightPattern: Pattern?) {
        this.contacts = contacts

        if (this.searchString != searchString) {
            this.searchString = searchString
            phonePattern =
                if (PhoneUtils.isPhoneNumber(searchString)) {
                    try {
                        // If the derived regex fails to compile, phonePattern stays null and
                        // highlighting relies on the text match alone.
                        Pattern.compile(regexpHelper.toPhoneRegexp(searchString), Pattern.CASE_INSENSITIVE)
                    } catch (ignored: PatternSyntaxException) {
                        null
                    }
                } else {
                    null
                }
            this.highlightPattern = highlightPattern
        }

        // Every call redraws all rows, even when only the list changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contact = contacts[position]
        attachWatcher.attach(holder, contact)
        // getOrPut stores OFFLINE, so a later updatePresence with OFFLINE counts as unchanged and
        // causes no redraw.
        val status = presenceByContact.getOrPut(contact) { UiPresenceStatus.OFFLINE }
        holder.bind(contact, searchString, phonePattern, highlightPattern, status, itemActionsListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ViewContactsListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
    )

    /**
     * Pairs with the attach call in onBindViewHolder, so the watcher only holds holders that are
     * currently bound.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        attachWatcher.detach(holder)
    }

    /**
     * Extends the watcher's listener, which is why setting itemActionsListener can also hand it to
     * attachWatcher.
     */
    interface IItemActionsListener : ViewHolderAttachWatcher.Listener<UiContact> {
        fun onCallClick(view: View, item: UiContact)
        fun onMessageClick(view: View, item: UiContact)
        fun onItemClick(view: View, item: UiContact)
    }

}

/** A chat can be opened with an AD contact that has a valid jid, while messaging is enabled. */
private fun UiContact.isChatAvailable() = isValidADContact && isGroupAndSingleMessagingEnabled

/**
 * The formatted resource string is plain text, so the highlighted number's spans are copied back
 * at the first place its plain text occurs. If that text is not found, or carries no spans, the
 * string is returned without highlighting.
 */
private fun formatKeepingSpans(resources: Resources, highlighted: CharSequence, dialPart: String): CharSequence {
    val formatted = SpannableString(resources.getString(R.string.formatted_conference_number, highlighted, dialPart))
    val start = formatted.indexOf(highlighted.toString())
    if (start >= 0 && highlighted is Spanned) {
        TextUtils.copySpansFrom(highlighted, 0, highlighted.length, Any::class.java, formatted, start)
    }
    return formatted
}

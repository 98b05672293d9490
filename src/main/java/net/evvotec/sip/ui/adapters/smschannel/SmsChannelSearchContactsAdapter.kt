/*
 * Lists contact search results for picking SMS channel contacts in a RecyclerView, and when a
 * phone is set it adds a phone row and a create-contact row after them. getItemViewType picks each
 * row's kind from its position, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it and sends clicks to callback. selectedContacts is shared state that
 * marks rows as activated. removeContactSelection drops an entry and redraws that row through
 * indexOfContact. contacts, phone and searchQuery are plain properties, so assigning them does not
 * notify the adapter.
 */
package net.evvotec.sip.ui.adapters.smschannel

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SmsChannelSearchContactsAdapter(component: ManageChatComponent?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_CONTACT = 0
        private const val VIEW_TYPE_PHONE = 1
        private const val VIEW_TYPE_CREATE_CONTACT = 2
    }

    /**
     * When non-null, this adds two trailing rows and is bound into both of them.
     */
    var phone: UiPhone? = null
    var searchQuery: String? = null
    var callback: ICallback? = null
    /**
     * Example: with 3 contacts and a phone, itemCount is 5, position 3 is the phone row and
     * position 4 is the create-contact row.
     */
    val extraRowCount = 2
    val createRowEnabled = true
    var contacts = emptyList<UiContact>()
    /**
     * Entries are matched to contacts by uri, not by equality, both when binding and when
     * removing.
     */
    val selectedContacts = LinkedHashSet<ProvisionalSmsChannelContact>()

    init {
        component?.injectMembers()
    }

    fun removeContactSelection(contactUri: Uri) {
        selectedContacts.removeIf { selectedContact -> selectedContact.uri == contactUri }
        // Redraws the row so its activated state clears.
        notifyItemChanged(indexOfContact(contactUri))
    }

    // When a phone is set, the phone row and the create-contact row follow the contacts.
    override fun getItemCount(): Int {
        return contacts.size + if (phone != null) extraRowCount else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The phone check comes first, so the second-to-last row is always the phone row whenever
        // a phone is set.
        return when {
            (phone != null && position == itemCount - extraRowCount) -> VIEW_TYPE_PHONE
            (phone != null && position == itemCount - 1 && createRowEnabled) -> VIEW_TYPE_CREATE_CONTACT
            else -> VIEW_TYPE_CONTACT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SmsChannelContactViewHolder -> {
                // getOrNull leaves rows beyond the contacts list unbound.
                contacts.getOrNull(position)?.let { contact ->
                    val selected = selectedContacts.firstOrNull { it.uri == contact.uri } != null
                    val query = searchQuery
                    val name =
                        contact.displayName ?: holder.getPhoneSummary(contact)
                    // A null query becomes an empty string before highlighting.
                    holder.nameView.text = name?.let { query.orEmpty().highlightMatch(it) }
                    val details = holder.getPhoneSummary(contact)
                    holder.detailsView.apply {
                        val spannable = details?.let { query.orEmpty().highlightMatch(it) }
                        text = spannable
                        // The details line is hidden when the summary is null or blank.
                        isVisible = !spannable.isNullOrBlank()
                    }
                    holder.avatar.apply {
                        setAvatar(contact.avatarUrl, contact.avatarResId)
                        isActivated = selected
                    }
                    // Both the avatar and the row carry the selection state.
                    holder.itemView.isActivated = selected
                    holder.itemView.setOnClickListener { this.callback?.onContactClicked(contact) }
                }
            }

            is SmsChannelPhoneViewHolder -> {
                // The row is enabled only when the number is valid and no dial part can be
                // extracted from it.
                phone?.let { phone ->
                    holder.itemView.isEnabled =
                        PhoneUtils.isValidNumber(phone.number) && PhoneUtils.extractDialPart(phone.number).isNullOrEmpty()
                    holder.numberView.text = PhoneUtils.formatNumber(phone.number)
                    holder.itemView.setOnClickListener { this.callback?.onPhoneClicked(phone) }
                }
            }

            is SmsChannelCreateContactViewHolder -> {
                // The click hands over the current phone so a contact can be created from it.
                phone?.let { phone ->
                    holder.itemView.setOnClickListener { this.callback?.onCreateContactClicked(phone) }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two extra rows builds a contact holder.
        return when (viewType) {
            VIEW_TYPE_PHONE -> SmsChannelPhoneViewHolder(inflater, parent)
            VIEW_TYPE_CREATE_CONTACT -> SmsChannelCreateContactViewHolder(inflater, parent)
            else -> SmsChannelContactViewHolder(inflater, parent)
        }
    }

    fun indexOfContact(uri: Uri?): Int {
        // Returns -1 when no contact matches, and always -1 for a null uri.
        return contacts.indexOfFirst { contact -> uri?.equals(contact.uri) == true }
    }

    /**
     * Clicks go nowhere while callback is null.
     */
    interface ICallback {

        fun onContactClicked(contact: UiContact)
        fun onPhoneClicked(phone: UiPhone)
        fun onCreateContactClicked(phone: UiPhone)

    }
}

/*
 * Lists contacts with query matches highlighted and, once phone is set, appends a row for that
 * number and, if canCreateContact allows, a create-contact row after them. Item count and view
 * types derive only from contacts.size, phone and canCreateContact. Taps on every row type go to
 * ICallback. Changing phone, query or contacts notifies nothing, so callers must refresh the list
 * themselves.
 */
package net.evvotec.sip.ui.adapters.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sip.utils.ui.setVisible
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SmsContactsAdapter internal constructor(
    component: ManageChatComponent?,
    val canCreateContact: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_CONTACT = 0
        private const val TYPE_PHONE = 1
        private const val TYPE_CREATE_CONTACT = 2
    }

    interface ICallback {
        fun onContactsSelected(typedPhone: String, selectedContacts: Collection<UiContact>)
        fun onAddToContact(typedPhone: UiPhone)
        fun onPhoneSelected(phone: UiPhone)
    }

    var phone: UiPhone? = null
    var query: String? = null
    var callback: ICallback? = null
    var contacts: List<UiContact> = emptyList()

    /**
     * Count of rows appended after the contacts while phone is set: the number row, plus the
     * create-contact row when canCreateContact is true.
     */
    private val extraItemCount
        get() = if (canCreateContact) 2 else 1

    init {
        // Injection is skipped when component is null.
        component?.injectDependencies()
    }

    override fun getItemCount(): Int {
        // Example: 3 contacts, phone set and canCreateContact true give 5 items: 0–2 contacts, 3
        // the number row, 4 the create row. Without phone only the 3 contacts remain.
        return contacts.size + (if (phone != null) extraItemCount else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // The number row sits at itemCount - extraItemCount; with canCreateContact false that is
        // itemCount - 1, so the first branch wins and no create row exists.
        return when {
            (phone != null && position == itemCount - extraItemCount) -> TYPE_PHONE
            (phone != null && position == itemCount - 1 && canCreateContact) -> TYPE_CREATE_CONTACT
            else -> TYPE_CONTACT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SmsContactsViewHolder -> {
                // getOrNull leaves the holder untouched when the position has no contact.
                contacts.getOrNull(position)?.let { uiContact ->
                    val query = query

                    // Without a display name the phone summary becomes the name; if both are null
                    // the name text is cleared.
                    val name = uiContact.displayName ?: holder.formatDetails(uiContact)
                    holder.name.text = name?.let { (query ?: "").highlightMatch(it) }

                    holder.formatDetails(uiContact)?.let { (query ?: "").highlightMatch(it) }.also { details ->
                        holder.details.apply {
                            text = details
                            visibility = if (details.isNullOrBlank()) View.GONE else View.VISIBLE
                        }
                    }

                    val avatarColor = uiContact.avatarResId
                    holder.avatar.setAvatar(uiContact.avatarUrl, avatarColor)

                    holder.itemView.setOnClickListener {
                        val phones = uiContact.phones
                        when {
                            // phone is read at click time. With a typed number, the tap reports
                            // the contact's phone whose number equals it; if none equals it, the
                            // tap does nothing.
                            phone != null -> {
                                callback?.onAddToContact(phones.firstOrNull { it.number == phone?.number }
                                    ?: return@setOnClickListener)
                            }
                            phones.isNotEmpty() -> {
                                // Passes the query captured at bind time, or an empty string.
                                callback?.onContactsSelected(query ?: "", listOf(uiContact))
                            }
                        }
                    }
                }
            }
            is SmsPhoneViewHolder -> {
                phone?.let { phone ->
                    val number = phone.number
                    // The row is enabled, and the hint shown, only for a number PhoneUtils
                    // accepts.
                    holder.itemView.isEnabled = PhoneUtils.isValidNumber(number)
                    holder.hint.setVisible(holder.itemView.isEnabled)
                    val details = PhoneUtils.formatNumber(number)
                    holder.details.text = details
                    holder.itemView.setOnClickListener {
                        callback?.onPhoneSelected(phone)
                    }
                }
            }
            is CreateContactViewHolder -> {
                // Both buttons report the typed phone: add-to-contact through onAddToContact,
                // create through onPhoneSelected.
                phone?.let { typedPhone ->
                    holder.addToContact.setOnClickListener {
                        callback?.onAddToContact(typedPhone)
                    }
                    holder.createContact.setOnClickListener {
                        callback?.onPhoneSelected(typedPhone)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PHONE -> SmsPhoneViewHolder(LayoutInflater.from(parent.context), parent)
            TYPE_CREATE_CONTACT -> CreateContactViewHolder(
                LayoutInflater.from(parent.context),
                parent
            )
            else -> SmsContactsViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }
}

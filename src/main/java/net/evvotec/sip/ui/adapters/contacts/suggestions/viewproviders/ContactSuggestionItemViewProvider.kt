/*
 * Builds or reuses a contact-list row for a contact suggestion, following the same convertView
 * pattern as the other providers. The ViewHolder keeps the binding in the root's tag and sets the
 * default avatar at creation. Each bind writes the highlighted title and formatted number, then
 * the contact's own avatar.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewContactsListItemBinding
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactSuggestion
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sipdata.utils.phone.PhoneUtils

class ContactSuggestionItemViewProvider : ISuggestionItemViewProvider<ContactSuggestion> {
    override fun bindView(
        convertView: View?,
        parent: ViewGroup,
        suggestion: ContactSuggestion?,
        constraint: String?
    ): View {
        val holder: ViewHolder
        var view: View? = convertView

        // A convertView whose tag is not this provider's ViewHolder is ignored, and view is
        // switched to the new root.
        if (convertView?.tag is ViewHolder)
            holder = convertView.tag as ViewHolder

        else {
            val binding =
                ViewContactsListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            holder = ViewHolder(binding)
            view = holder.binding.root
        }

        if (suggestion != null) {
            with(holder.binding) {
                name.text = (constraint ?: "").highlightMatch(suggestion.title)

                val number = PhoneUtils.formatNumber(suggestion.number)
                // A null formatted number clears the details line, so a recycled row shows no
                // stale number.
                details.text = number?.let {
                    (constraint ?: "").highlightMatch(it)
                }

                // The avatar is set on every bind because it differs per contact, and
                // ic_main_avatar is passed as the fallback. The init default only covers rows
                // whose suggestion is null.
                contactListItemAvatarLayout.setAvatar(suggestion.avatar, R.drawable.ic_main_avatar)
            }
        }

        return view!!
    }

    class ViewHolder(val binding: ViewContactsListItemBinding) {
        init {
            with(binding) {
                root.tag = this@ViewHolder
                contactListItemAvatarLayout.reset()
                contactActions.root.visibility = View.GONE
                contactListItemAvatarLayout.setAvatar(R.drawable.ic_main_avatar)
            }
        }
    }
}

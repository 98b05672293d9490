/*
 * Builds or reuses a contact-list row for a contact token suggestion, whose title object carries
 * the name, number and avatar. Reuse depends on the ViewHolder in the root's tag. Binding stops
 * early when there is nothing to show.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewContactsListItemBinding
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion
import net.evvotec.sip.utils.extensions.highlightMatch

class ContactTokenSuggestionItemViewProvider : ISuggestionItemViewProvider<ContactTokenSuggestion> {
    override fun bindView(
        convertView: View?,
        parent: ViewGroup,
        suggestion: ContactTokenSuggestion?,
        constraint: String?
    ): View {
        val holder: ViewHolder
        var view: View? = convertView

        if (convertView?.tag is ViewHolder)
            holder = convertView.tag as ViewHolder

        else {
            val binding = ViewContactsListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            holder = ViewHolder(binding)
            view = holder.binding.root
        }

        val contactTokenSuggestion = suggestion?.title
        // When either the suggestion or its title is null, the row is returned unbound. A new row
        // keeps the init defaults, and a recycled one keeps its earlier content.
        contactTokenSuggestion ?: return view!!

        with(holder.binding) {
            name.text = (constraint ?: "").highlightMatch(contactTokenSuggestion.name)

            // The raw number is highlighted without formatting, and a null number clears details.
            details.text = contactTokenSuggestion.number?.let { number ->
                (constraint ?: "").highlightMatch(number)
            }

            // ic_main_avatar is the fallback when the token carries no usable avatar.
            contactListItemAvatarLayout.setAvatar(contactTokenSuggestion.avatar, R.drawable.ic_main_avatar)
        }

        return view!!
    }

    class ViewHolder(val binding: ViewContactsListItemBinding) {
        init {
            with(binding) {
                root.tag = this@ViewHolder
                contactActions.root.visibility = View.GONE
                contactListItemAvatarLayout.reset()
                contactListItemAvatarLayout.setAvatar(R.drawable.ic_main_avatar)
            }
        }
    }
}

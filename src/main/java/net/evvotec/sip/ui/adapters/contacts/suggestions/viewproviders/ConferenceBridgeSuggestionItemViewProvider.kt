/*
 * Builds or reuses a contact-list row for a conference bridge suggestion. A reused row is
 * recognised by the ViewHolder kept in its tag; otherwise the layout is inflated once and the new
 * ViewHolder hides the action bar and sets the conference icon. Each call then writes the title
 * and formatted number, highlighted against the typed constraint.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewContactsListItemBinding
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ConferenceBridgeSuggestion
import net.evvotec.sip.utils.extensions.highlightMatch
import net.evvotec.sipdata.utils.phone.PhoneUtils

class ConferenceBridgeSuggestionItemViewProvider :
    ISuggestionItemViewProvider<ConferenceBridgeSuggestion> {
    override fun bindView(
        convertView: View?,
        parent: ViewGroup,
        suggestion: ConferenceBridgeSuggestion?,
        constraint: String?
    ): View {
        val holder: ViewHolder
        var view: View? = convertView

        // Only the tag decides reuse, so a convertView from another provider is replaced by a
        // freshly inflated root.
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
                // A null constraint becomes an empty string before highlighting.
                name.text = (constraint ?: "").highlightMatch(suggestion.title)

                val number = PhoneUtils.formatNumber(suggestion.number)
                // If formatNumber returns null, details is set to null, which clears any text left
                // from an earlier binding.
                details.text = number?.let {
                    (constraint ?: "").highlightMatch(it)
                }
            }
        }

        return view!!
    }

    class ViewHolder(val binding: ViewContactsListItemBinding) {
        init {
            with(binding) {
                // Tagging the root lets later calls find this holder and skip inflation.
                root.tag = this@ViewHolder
                contactListItemAvatarLayout.reset()
                contactActions.root.visibility = View.GONE
                contactListItemAvatarLayout.setAvatar(R.drawable.ic_conference)
            }
        }
    }
}

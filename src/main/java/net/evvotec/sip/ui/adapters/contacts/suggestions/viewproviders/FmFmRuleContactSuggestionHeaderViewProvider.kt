/*
 * Supplies a header row for the contact suggestion list. The row is inflated once and then reused
 * unchanged: the suggestion and constraint are never read.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.evvotec.sip.databinding.ViewContactsListItemHeaderBinding
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactSuggestion

class FmFmRuleContactSuggestionHeaderViewProvider : ISuggestionItemViewProvider<ContactSuggestion> {

    override fun bindView(convertView: View?, parent: ViewGroup, suggestion: ContactSuggestion?, constraint: String?): View {
        var view: View? = convertView
        // The tag test is the only reuse check, so any view not tagged by this ViewHolder is
        // replaced.
        if (view?.tag !is ViewHolder) {
            val binding = ViewContactsListItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = binding.root
            // The instance is not kept; its init stores it in the root's tag, which marks the row
            // for reuse.
            ViewHolder(binding)
        }
        return view!!
    }

    class ViewHolder(binding: ViewContactsListItemHeaderBinding) {
        init {
            binding.root.tag = this
        }
    }

}

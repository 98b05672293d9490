/*
 * Builds or reuses a phone-number row for a user phone suggestion. The ViewHolder only tags the
 * root for reuse, and all content is written on each bind. The row shows a lowercased phone-type
 * caption and the suggestion's label, highlighted against the typed constraint.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewPhoneListItemBinding
import net.evvotec.sip.ui.adapters.contactcard.getActiveDirectoryPhoneLabel
import net.evvotec.sip.ui.mvp.model.contact.suggestions.UserPhoneSuggestion
import net.evvotec.sip.utils.extensions.highlightMatch
import java.util.Locale

class UserPhoneSuggestionItemViewProvider : ISuggestionItemViewProvider<UserPhoneSuggestion> {
    override fun bindView(
        convertView: View?,
        parent: ViewGroup,
        suggestion: UserPhoneSuggestion?,
        constraint: String?
    ): View {
        val holder: ViewHolder
        var view: View? = convertView

        if (convertView?.tag is ViewHolder)
            holder = convertView.tag as ViewHolder

        else {
            // With attachToParent false, the row is returned for the caller to add to the list.
            val binding =
                ViewPhoneListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = binding.root
            holder = ViewHolder(binding)
        }

        if (suggestion != null) {
            with(holder.binding) {
                // The type is mapped to a display label through the label view's context, so
                // resources are resolved for that context.
                val phoneTypeLabel =
                    suggestion.type.getActiveDirectoryPhoneLabel(label.context)
                // The type label fills the fmfm_phone_type format string. The whole caption,
                // including the type, is then lowercased with the default locale.
                label.text = label.resources.getString(R.string.fmfm_phone_type, phoneTypeLabel)
                    .lowercase(Locale.getDefault())

                // The highlighted text comes from suggestion.label and is placed in the number
                // view.
                number.text = (constraint ?: "").highlightMatch(suggestion.label)
            }
        }

        return view!!
    }

    class ViewHolder(val binding: ViewPhoneListItemBinding) {
        init {
            binding.root.tag = this@ViewHolder
        }
    }
}

package net.evvotec.sip.ui.adapters.contacts.suggestions

import net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders.ContactSuggestionItemViewProvider
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactSuggestion

/** Directory contacts offered while the number of a forwarding rule is typed. */
class FmFmRuleContactContactSuggestionsAdapter :
    BaseSuggestionsAdapter<ContactSuggestion>(ContactSuggestionItemViewProvider()) {

    fun setData(suggestions: List<*>) = setItems(suggestions.filterIsInstance<ContactSuggestion>())
}

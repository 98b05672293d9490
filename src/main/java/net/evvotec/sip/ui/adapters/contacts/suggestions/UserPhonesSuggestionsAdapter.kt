package net.evvotec.sip.ui.adapters.contacts.suggestions

import net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders.UserPhoneSuggestionItemViewProvider
import net.evvotec.sip.ui.mvp.model.contact.suggestions.UserPhoneSuggestion

/** The user's own phones offered while the number of a forwarding rule is typed. */
class UserPhonesSuggestionsAdapter :
    BaseSuggestionsAdapter<UserPhoneSuggestion>(UserPhoneSuggestionItemViewProvider()) {

    fun setData(suggestions: List<*>) = setItems(suggestions.filterIsInstance<UserPhoneSuggestion>())
}

/*
 * Offers conference bridge suggestions drawn by ConferenceBridgeSuggestionItemViewProvider. With
 * no search listener, typed text only sets the highlight, and the rows change only through
 * submitList.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions

import net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders.ConferenceBridgeSuggestionItemViewProvider
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ConferenceBridgeSuggestion

/** Known conference bridges offered while a bridge number is typed. */
class ConferenceBridgeSuggestionsAdapter :
    BaseSuggestionsAdapter<ConferenceBridgeSuggestion>(ConferenceBridgeSuggestionItemViewProvider()) {

    /**
     * Replaces every row at once and redraws the dropdown.
     */
    fun submitList(suggestions: List<ConferenceBridgeSuggestion>) = setItems(suggestions)
}

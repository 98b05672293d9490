/*
 * Contract for loading suggestions, dismissing one by its type, and switching the whole
 * suggestions feature on or off.
 */
package net.evvotec.sip.domain.interactors.suggestions

import io.reactivex.Single
import net.evvotec.sip.domain.model.suggestions.Suggestion

interface ISuggestionsInteractor {
    fun getSuggestions(): Single<List<Suggestion>>
    fun dismissSuggestion(type: Suggestion.Type)
    fun enableSuggestions()
    fun disableSuggestions()
    fun isSuggestionsEnabled(): Boolean
}

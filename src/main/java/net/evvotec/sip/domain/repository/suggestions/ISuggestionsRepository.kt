/*
 * Controls in-app suggestions through a global on/off flag, dismissal by type and an asynchronous
 * list of current suggestions.
 */
package net.evvotec.sip.domain.repository.suggestions

import io.reactivex.Single
import net.evvotec.sip.domain.model.suggestions.Suggestion

interface ISuggestionsRepository {
    fun isSuggestionsEnabled(): Boolean
    fun setSuggestionsEnabled(flag: Boolean)
    fun dismissSuggestion(type: Suggestion.Type)
    fun getSuggestions(): Single<List<Suggestion>>
}

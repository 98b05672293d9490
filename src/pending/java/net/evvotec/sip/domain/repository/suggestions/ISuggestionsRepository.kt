package net.evvotec.sip.domain.repository.suggestions

import io.reactivex.internal.operators.single.SingleFromCallable
import net.evvotec.sip.domain.model.suggestions.Suggestion

interface ISuggestionsRepository {
    fun isSuggestionsEnabled(): Boolean
    fun setSuggestionsEnabled(flag: Boolean)
    fun dismissSuggestion(type: Suggestion.Type)
    /**
     * fromCallable builds the list lazily, once per subscription.
     */
    fun getSuggestions(): SingleFromCallable<List<Suggestion>>
}

/*
 * Delegates every suggestion operation straight to the repository with no caching or
 * transformation. The enable and disable calls share one repository setter and differ only in the
 * flag they pass.
 */
package net.evvotec.sip.domain.interactors.suggestions

import io.reactivex.Single
import net.evvotec.sip.domain.model.suggestions.Suggestion
import net.evvotec.sip.domain.repository.suggestions.ISuggestionsRepository

class SuggestionsInteractor(
    private val suggestionsRepository: ISuggestionsRepository
) : ISuggestionsInteractor {

    /**
     * The repository's Single is returned as it is, so when it runs and on which thread is left to
     * the repository and the caller.
     */
    override fun getSuggestions(): Single<List<Suggestion>> = suggestionsRepository.getSuggestions()

    override fun dismissSuggestion(type: Suggestion.Type) =
        suggestionsRepository.dismissSuggestion(type)

    override fun enableSuggestions() = suggestionsRepository.setSuggestionsEnabled(true)

    override fun disableSuggestions() = suggestionsRepository.setSuggestionsEnabled(false)

    override fun isSuggestionsEnabled(): Boolean = suggestionsRepository.isSuggestionsEnabled()
}

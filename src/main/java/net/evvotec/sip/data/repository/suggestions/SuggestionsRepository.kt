package net.evvotec.sip.data.repository.suggestions

import io.reactivex.Single
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.domain.model.suggestions.Suggestion
import net.evvotec.sip.domain.repository.suggestions.ISuggestionsRepository

/** Each type of suggestion is offered until the user dismisses it; the enabled flag lasts for the session. */
class SuggestionsRepository(private val prefs: ISharedPrefs) : ISuggestionsRepository {
    @Volatile
    private var enabled = false

    override fun isSuggestionsEnabled(): Boolean = enabled

    override fun setSuggestionsEnabled(flag: Boolean) {
        enabled = flag
    }

    override fun dismissSuggestion(type: Suggestion.Type) = prefs.setSuggestionShown(type.name)

    override fun getSuggestions(): Single<List<Suggestion>> = Single.fromCallable {
        Suggestion.Type.values().filterNot { prefs.isSuggestionShown(it.name) }.map { Suggestion(it) }
    }
}

package net.evvotec.sip.ui.adapters.contacts.suggestions

import net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders.ContactTokenSuggestionItemViewProvider
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion

/** Contacts and addresses offered while voicemail e-mail addresses are typed. */
class ContactTokenSuggestionsAdapter(listener: ISearchPatternChangeListener) :
    BaseSuggestionsAdapter<ContactTokenSuggestion>(ContactTokenSuggestionItemViewProvider(), listener)

package net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders

import android.view.View
import android.view.ViewGroup

/**
 * Contract for turning one suggestion into a row view. Because of in, a provider for a supertype
 * can stand in for a subtype.
 */
interface ISuggestionItemViewProvider<in Suggestion> {
    fun bindView(convertView: View?, parent: ViewGroup, suggestion: Suggestion?, constraint: String?): View
}

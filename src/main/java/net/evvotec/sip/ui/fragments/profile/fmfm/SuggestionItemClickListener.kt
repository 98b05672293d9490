/*
 * Handles taps in an auto-complete suggestion list of FmFmEditRuleFragment. The tapped position is
 * looked up in one of the fragment's two suggestion adapters, chosen by an integer code, and the
 * result is passed to the presenter's view state.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import android.view.View
import android.widget.AdapterView
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.UserPhoneSuggestion

class SuggestionItemClickListener(
    private val fragment: FmFmEditRuleFragment,
    private val fragmentType: Int
) : AdapterView.OnItemClickListener {

    // Type 0 handles contact suggestions, any other type handles user phone suggestions.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (fragmentType) {
            0 -> {
                (fragment.contactSuggestionAdapter.getItem(position) as ContactSuggestion?)?.let {
                    // A contact suggestion fills in both its name and its number.
                    fragment.presenter.viewState.showAutoAttendantNumber(
                        it.name,
                        it.number
                    )
                }
            }
            else -> {
                (fragment.userPhoneSuggestionAdapter.getItem(position) as UserPhoneSuggestion?)?.let {
                    // A user phone suggestion passes its number as both arguments, since it has no
                    // separate name.
                    fragment.presenter.viewState.setNumber(it.number, it.number)
                }
            }
        }
    }
}

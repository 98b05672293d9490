package net.evvotec.sip.ui.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.evvotec.sip.ui.fragments.SuggestionItemFragment
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestion

/** One SuggestionItemFragment page per suggestion; each page reports to [callback]. */
class SuggestionsPagerAdapter(fragmentManager: FragmentManager, private val callback: ISuggestionCallback) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    interface ISuggestionCallback {
        fun onSuggestionAction(suggestion: UiSuggestion, position: Int)

        fun onSuggestionClicked(suggestion: UiSuggestion, position: Int)

        fun onSuggestionSwiped(suggestion: UiSuggestion)
    }

    private var suggestions: List<UiSuggestion> = emptyList()

    /** Keeps the list itself, so what its owner removes goes at the next notifyDataSetChanged. */
    fun setData(suggestions: List<UiSuggestion>) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    override fun getCount(): Int = suggestions.size

    override fun getItem(position: Int): Fragment =
        SuggestionItemFragment.newInstance(suggestions[position], position, suggestions.size)

    /** Every page is rebuilt on a change, as positions and the page count shift. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { (it as SuggestionItemFragment).suggestionCallback = callback }
}

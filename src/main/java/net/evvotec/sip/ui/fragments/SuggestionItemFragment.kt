/*
 * Shows one suggestion card inside a pager. newInstance packs the suggestion, its zero-based
 * position and the page count into the fragment arguments, and onViewCreated reads them back to
 * fill the background, image, texts, buttons and page indicator. Button and content clicks go to
 * suggestionCallback, which the owner has to assign; while it is null, the clicks do nothing.
 */
package net.evvotec.sip.ui.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentSuggestionItemBinding
import net.evvotec.sip.ui.adapters.SuggestionsPagerAdapter
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestion
import net.evvotec.sip.utils.ui.setVisible

class SuggestionItemFragment : Fragment(R.layout.fragment_suggestion_item) {

    private val binding by viewBinding(FragmentSuggestionItemBinding::bind)

    /**
     * Assigned from outside after creation. Every click handler calls it with a safe call, so
     * clicks made before it is set, or after it is cleared, are dropped.
     */
    var suggestionCallback: SuggestionsPagerAdapter.ISuggestionCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // If the arguments are missing, position and count fall back to 0, and a count of 0 hides
        // the page indicator.
        val position = arguments?.getInt(ARG_POSITION) ?: 0
        val positionMax = arguments?.getInt(ARG_POSITION_MAX) ?: 0
        val suggestion: UiSuggestion? = arguments?.getParcelable(ARG_SUGGESTION)
        // With no parcelled suggestion the card keeps its inflated defaults, and only the
        // indicator below is updated.
        suggestion?.let {
            // A null backgroundResId turns into resource id 0, which removes any background.
            binding.contentLayout.setBackgroundResource(suggestion.backgroundResId ?: 0)
            val bitmap: Bitmap? = suggestion.bitmap
            // A bitmap, when present, takes precedence over imageResId.
            if (bitmap == null) {
                binding.leftImage.setImageResource(suggestion.imageResId ?: 0)
            } else {
                binding.leftImage.setImageBitmap(bitmap)
            }
            binding.title.text = suggestion.title
            binding.message.text = suggestion.message
            binding.buttonPositive.apply {
                val buttonText = suggestion.positiveButtonText
                text = buttonText
                // The button shows only for non-empty text, so both null and "" hide it.
                setVisible((buttonText?.length ?: 0) > 0)
            }
            binding.buttonNegative.apply {
                val buttonText = suggestion.negativeButtonText
                text = buttonText
                setVisible((buttonText?.length ?: 0) > 0)
            }
            // The positive button maps to onSuggestionAction and the negative button to
            // onSuggestionClicked. Both pass the position read from the arguments.
            binding.buttonPositive.setOnClickListener {
                suggestionCallback?.onSuggestionAction(suggestion, position)
            }
            binding.buttonNegative.setOnClickListener {
                suggestionCallback?.onSuggestionClicked(suggestion, position)
            }
            // A tap on the card content is reported as onSuggestionSwiped, with no position.
            binding.notificationContent.setOnClickListener {
                suggestionCallback?.onSuggestionSwiped(suggestion)
            }
        }
        // With 3 pages and position 0, the string gets 1 and 3. With one page or fewer, the
        // indicator is hidden.
        if (positionMax > 1) {
            binding.pagerIndicator.visibility = View.VISIBLE
            binding.pagerIndicator.text =
                context.getString(R.string.pager_indicator_position, position + 1, positionMax)
        } else {
            binding.pagerIndicator.visibility = View.GONE
        }
    }

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"
        private const val ARG_POSITION_MAX = "ARG_POSITION_MAX"
        private const val ARG_SUGGESTION = "ARG_SUGGESTION"

        /**
         * The suggestion goes into the Bundle as a Parcelable, which is what onViewCreated reads
         * back with getParcelable.
         */
        fun newInstance(suggestion: UiSuggestion, position: Int, positionMax: Int) = SuggestionItemFragment().apply {
            arguments = bundleOf(ARG_POSITION to position, ARG_POSITION_MAX to positionMax, ARG_SUGGESTION to suggestion)
        }
    }

}

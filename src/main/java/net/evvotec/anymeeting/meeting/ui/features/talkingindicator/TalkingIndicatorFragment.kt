/*
 * Shows who is talking: it observes the view model's names, shortens each resolved name, and
 * writes them comma-joined with a prefix into a text view, or blanks the view when there are none.
 */
package net.evvotec.anymeeting.meeting.ui.features.talkingindicator

import android.os.Bundle
import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseNestedFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.meeting.databinding.FragmentTalkingIndicatorBinding
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

class TalkingIndicatorFragment : BaseNestedFragment() {

    private val viewModel: TalkingIndicatorViewModel by injectableFragmentViewModels()

    override val binding: FragmentTalkingIndicatorBinding? by FragmentViewBindingProperty(FragmentTalkingIndicatorBinding::inflate)

    private fun getShortName(name: String): String {
        var name = name
        val x = name.indexOf(" ")
        // Keeps the first word plus the next character, so "John Smith" gives "John S"; a name
        // with no space, a leading space or nothing after the space is only trimmed.
        if (x > 0 && name.length > x + 1) name = name.substring(0, x + 2)
        return name.trim()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.names.observe(viewLifecycleOwner) { names ->
            val shortNames = names
                .map { getShortName(it.resolve(context)) }
                .joinToString(", ")
            // An empty list clears the text instead of showing the bare prefix.
            binding?.talkingIndicator?.text =
                if (shortNames.isNotEmpty()) getString(R.string.meeting_talking_prefix, shortNames) else ""
        }
    }
}

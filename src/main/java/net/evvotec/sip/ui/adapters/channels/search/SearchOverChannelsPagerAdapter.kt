/*
 * Supplies ViewPager2 with one fragment per search tab. The page position indexes the shared TABS
 * list, and the first element of each entry names which of three result fragments to create. The
 * page count comes from the sections instance.
 */
package net.evvotec.sip.ui.adapters.channels.search

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.evvotec.sip.ui.fragments.channels.search.FoundChannelsFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundContactsChannelsFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundTopChannelsFragment
import net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections

@StabilityInferred(parameters = 0)
class SearchOverChannelsPagerAdapter(
    fragment: Fragment,
    private val sections: SearchOverChannelsSections
) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Out-of-range positions fail here before indexing: with a TABS.size of 3, position 3
        // throws IllegalArgumentException.
        require(position >= 0 && position < SearchOverChannelsSections.TABS.size) { "Failed requirement." }

        return when (val tag = SearchOverChannelsSections.TABS[position].first) {
            "FoundContactsChannelsFragment" -> FoundContactsChannelsFragment()
            "FoundChannelsFragment" -> FoundChannelsFragment()
            "FoundTopChannelsFragment" -> FoundTopChannelsFragment()
            else -> {
                // A tag that matches none of the three names is rejected rather than given a
                // default page.
                throw IllegalArgumentException("Unexpected tag: $tag")
            }
        }
    }

    override fun getItemCount(): Int {
        return sections.sectionCount
    }
}

/*
 * Creates the main screen's section fragments for a ViewPager2 and keeps weak references to them
 * by position. On construction it seeds that map from fragments already held by the given manager,
 * so fragments restored after recreation can still be reached. createFragment then overwrites the
 * entry for each position it builds. The meetings position chooses between a real fragment and a
 * placeholder by reading a feature flag synchronously.
 */
package net.evvotec.sip.ui.adapters.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.ui.fragments.ContactsFragment
import net.evvotec.sip.ui.fragments.MessagingFragment
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment
import net.evvotec.sip.ui.fragments.main.DummyMeetingsFragment
import net.evvotec.sip.ui.fragments.main.MeetingsFragment
import net.evvotec.sip.ui.fragments.voicemail.VoicemailFragment
import net.evvotec.sip.ui.mvp.model.main.MainSections
import java.lang.ref.WeakReference

class SectionsPagerAdapter(
    root: Fragment,
    val sections: MainSections,
    fragmentManager: FragmentManager
) : FragmentStateAdapter(root) {

    /**
     * Fragments that are not SectionTaggable, or whose tag MainSections cannot index (-1), are
     * dropped. If two fragments share an index, associateBy keeps the last.
     */
    val fragmentReferences = fragmentManager.fragments
        .filter { MainSections.indexOfFragment((it as? MainSections.SectionTaggable)?.getSectionTag()) != -1 }
        .associateBy({ MainSections.indexOfFragment((it as? MainSections.SectionTaggable)?.getSectionTag()) }, { WeakReference(it) })
        .toMutableMap()

    override fun getItemCount(): Int = sections.sectionCount

    /**
     * Position maps to a tag through MainSections' static order, while the count comes from the
     * sections instance. Any unmatched tag falls back to contacts.
     */
    override fun createFragment(position: Int): Fragment = when (MainSections.getFragmentTagAt(position)) {
        "ContactsFragment" -> ContactsFragment()
        "MessagingFragment" -> MessagingFragment()
        "CallHistoryFragment" -> CallHistoryFragment()
        "MeetingsFragment" -> {
            // toBlocking().first() waits on the calling thread until the repository emits, so
            // fragment creation blocks on this lookup.
            val feature = sections.featuresRepository
                .getFeature("features.meetings.calendarPanel").toBlocking().first() as Feature
            when {
                feature.isEnabled -> MeetingsFragment()
                else -> DummyMeetingsFragment()
            }
        }
        "VoicemailFragment" -> VoicemailFragment()
        else -> ContactsFragment()
    }.also {
        fragmentReferences[position] = WeakReference(it)
    }
}

/*
 * Maps the main screen's tabs to fragment tags through one fixed, ordered table and answers
 * lookups by position, tag or tab id. The lookups fail in different ways: the index-returning ones
 * give -1 when nothing matches, while the tag and tab-id getters throw.
 */
package net.evvotec.sip.ui.mvp.model.main

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.main.MainScope
import net.evvotec.sip.domain.repository.features.IFeaturesRepository

@MainScope
class MainSections(val featuresRepository: IFeaturesRepository) {

    companion object {
        // Tab ids paired with the tag of the fragment shown in that tab, in display order.
        private val tabFragments = listOf(
            Pair(R.id.tab_messages, "MessagingFragment"),
            Pair(R.id.tab_meetings, "MeetingsFragment"),
            Pair(R.id.tab_calls, "CallHistoryFragment"),
            Pair(R.id.tab_contacts, "ContactsFragment"),
            Pair(R.id.tab_voicemail, "VoicemailFragment"),
        )

        /**
         * Throws IllegalArgumentException for any index outside 0 until 5, the size of the table.
         */
        fun getFragmentTagAt(index: Int): String {
            require(index in tabFragments.indices)
            return tabFragments[index].second
        }

        /**
         * A null tag matches no entry, so it returns false.
         */
        fun containsFragment(fragment: String?): Boolean {
            return tabFragments.any { fragment == it.second }
        }

        /**
         * first throws NoSuchElementException for an unknown tag.
         */
        fun getTabIdForFragment(tag: String): Int {
            return tabFragments.first { it.second == tag }.first
        }

        fun indexOfFragment(fragment: String?): Int {
            return tabFragments.indexOfFirst { fragment == it.second }
        }

        fun indexOfTabId(tabId: Int): Int {
            return tabFragments.indexOfFirst { tabId == it.first }
        }

        fun getFragmentForTabId(tabId: Int): String {
            return tabFragments.first { it.first == tabId }.second
        }
    }

    /**
     * Five with the current table.
     */
    val sectionCount = tabFragments.size

    /**
     * Same tag as the fourth tab, at index 3.
     */
    val defaultFragment = "ContactsFragment"

    interface SectionTaggable {
        fun getSectionTag(): String
    }
}

/*
 * Defines the tabs as fragment-name and caption-resource pairs and maps a fragment name to its tab
 * position; a listener slot is held for section changes.
 */
package net.evvotec.sip.ui.mvp.model.chat.search

import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope

@UserScope
class SearchOverChannelsSections @Inject constructor() {

    companion object {
        val TABS = listOf(
            "FoundTopChannelsFragment" to R.string.tab_all,
            "FoundContactsChannelsFragment" to R.string.tab_people,
            "FoundChannelsFragment" to R.string.tab_channels
        )

        /**
         * An unknown name makes indexOfFirst return -1, which require turns into an
         * IllegalArgumentException.
         */
        fun indexOfFragment(fragmentName: String): Int {
            return TABS.indexOfFirst { it.first == fragmentName }.apply { require(this >= 0) }
        }
    }

    var sectionChangeListener: ((index: Int, name: String, caption: Any?) -> Unit)? = null

    /**
     * Taken from TABS, so it is three.
     */
    val sectionCount: Int = TABS.size
}

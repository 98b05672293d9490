/*
 * Checks that the main screen's bottom navigation holds five items. For each item, the fragment
 * tag for its position must match, through MainSections, the tag looked up by the item's id.
 */
package net.evvotec.sip.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.main.MainSections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FragmentMainBindingTest {

    @Test
    fun mainScreenTabsFollowTheSectionOrder() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = FragmentMainBinding.inflate(LayoutInflater.from(context), null, false)
        val menu = binding.bottomNavigation.menu
        assertEquals(5, menu.size())
        (0 until menu.size()).forEach {
            // For each index, the tag for that tab position must equal the tag found by that
            // item's id, which keeps menu order and section order aligned.
            assertEquals(MainSections.getFragmentTagAt(it), MainSections.getFragmentForTabId(menu.getItem(it).itemId))
        }
    }
}

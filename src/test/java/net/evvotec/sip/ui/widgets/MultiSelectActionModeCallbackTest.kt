/*
 * Calls MultiSelectActionModeCallback by hand with a null mode and a null menu. Creating the
 * action mode makes the MultiSelector selectable so position 2 can be selected, and destroying it
 * turns selection off and clears the selected positions.
 */
package net.evvotec.sip.ui.widgets

import com.arellomobile.mvp.MvpDelegate
import com.bignerdranch.android.multiselector.MultiSelector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiSelectActionModeCallbackTest {

    @Test
    fun theListIsSelectableOnlyWhileTheModeLivesAndLosesItsSelectionWhenItEnds() {
        val selector = MultiSelector()
        val callback = object : MultiSelectActionModeCallback(selector, MvpDelegate(Any())) {
            override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode, item: android.view.MenuItem) = true
        }
        callback.onCreateActionMode(null, null)
        // The arguments are position 2 and item id 7L; only the position is checked.
        selector.setSelected(2, 7L, true)
        assertEquals(listOf(true, listOf(2)), listOf(selector.isSelectable, selector.selectedPositions))
        callback.onDestroyActionMode(null)
        assertEquals(listOf(false, emptyList<Int>()), listOf(selector.isSelectable, selector.selectedPositions))
    }
}

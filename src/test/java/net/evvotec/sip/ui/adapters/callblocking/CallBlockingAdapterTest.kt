/*
 * Robolectric test of CallBlockingAdapter's selection mode, driven by clicks on real laid-out
 * rows. A tap outside selection opens the number. A long press starts selection with that row
 * selected, later taps toggle rows and report the count, and with selection turned off taps open
 * rows again. The listener writes each callback to events in call order.
 */
package net.evvotec.sip.ui.adapters.callblocking

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.ui.mvp.model.callblocking.CallBlockingUi.BlockedPhoneNumberUi
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallBlockingAdapterTest {

    private val events = mutableListOf<String>()
    private val first = BlockedPhoneNumberUi("+15550001", "Alice", "+1 555 0001", null)
    private val second = BlockedPhoneNumberUi("+15550002", "Bob", "+1 555 0002", null)

    private val adapter = CallBlockingAdapter(object : CallBlockingAdapter.IItemActionsListener<BlockedPhoneNumberUi> {
        override fun onItemClick(item: BlockedPhoneNumberUi) { events += "open ${item.title}" }
        override fun onItemAction(item: BlockedPhoneNumberUi) { events += "action ${item.title}" }
        override fun onSelectionStarted() { events += "started" }
        override fun onSelectionChanged(count: Int) { events += "selected $count" }
    })

    private fun rows(): List<View> {
        val list = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        adapter.submitList(listOf(first, second))
        // Rows exist only after measure and layout, and the screen-sized bounds fit both of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun longPressStartsASelectionThatTapsExtendAndTheSelectedIdsNameTheNumbers() {
        val (a, b) = rows()
        a.performClick()
        a.performLongClick()
        b.performClick()
        // Selected ids are the items' hashCode values widened to Long, so the ids identify which
        // numbers are selected.
        assertEquals(setOf(first.hashCode().toLong(), second.hashCode().toLong()), adapter.multiSelector.selectedIds)
        // Tapping a row that is already selected deselects it, taking the count from 2 to 1.
        a.performClick()
        assertEquals(listOf("open Alice", "started", "selected 1", "selected 2", "selected 1"), events)

        adapter.multiSelector.clearSelections()
        // With selection disabled, a tap opens the row and adds nothing to the now empty
        // selection.
        adapter.multiSelector.isSelectable = false
        b.performClick()
        assertEquals(emptySet<Long>(), adapter.multiSelector.selectedIds)
        assertEquals("open Bob", events.last())
    }
}

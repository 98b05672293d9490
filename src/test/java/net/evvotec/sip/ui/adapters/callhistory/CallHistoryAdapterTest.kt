/*
 * Robolectric tests of how CallHistoryAdapter.updateItems applies a new list of call entries. The
 * tests check the change notifications and the adapter's items. The entries differ only in the
 * call id, which is the first argument of each record.
 */
package net.evvotec.sip.ui.adapters.callhistory

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.ui.mvp.model.callhistory.UICallHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallHistoryAdapterTest {

    private fun entry(id: String) = UICallHistory.CallHistoryItem(CallEntry(CallLogRecord(id, 0, 0, 2, null, "",
        "+15551234", CallLogRecordReason.NONE, null, "", null, null, null, "", 0)), null)

    @Test
    fun aNextPageAtTheEndIsNotifiedAsTheLastRowTakenAgainAndTheRowsAdded() {
        val adapter = CallHistoryAdapter(MvpDelegate(Any()), false)
        adapter.updateItems(listOf(entry("c1"), entry("c2")))
        val notified = mutableListOf<String>()
        // The observer is registered after the first update, so only the second update's
        // notifications are recorded. Change callbacks keep the observer's empty defaults.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notified.add("inserted $positionStart $itemCount")
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notified.add("removed $positionStart $itemCount")
            }
        })

        adapter.updateItems(listOf(entry("c1"), entry("c2"), entry("c3")))
        assertEquals(3, adapter.itemCount)
        // Going from [c1, c2] to [c1, c2, c3], row 1 (c2) is removed, then c2 and c3 are inserted
        // at 1, leaving three rows.
        assertEquals(listOf("removed 1 1", "inserted 1 2"), notified)
    }

    @Test
    fun aShorterListWithTheSameLastOrFirstEntryIsShownAsItIs() {
        val adapter = CallHistoryAdapter(MvpDelegate(Any()), false)
        adapter.updateItems(listOf(entry("c1"), entry("c2"), entry("c3"), entry("c4")))
        // Dropping c1 keeps the same last entry, c4. The next update keeps the same first entry,
        // c2, and drops c3.
        adapter.updateItems(listOf(entry("c2"), entry("c3"), entry("c4")))
        adapter.updateItems(listOf(entry("c2"), entry("c4")))
        assertEquals(listOf("c2", "c4"), adapter.items.map { (it as UICallHistory.CallHistoryItem).callEntry.firstRecord.callId })
    }
}

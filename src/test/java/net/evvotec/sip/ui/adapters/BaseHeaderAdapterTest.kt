/*
 * Robolectric tests of how BaseHeaderAdapter maps adapter positions to header, data and footer
 * rows. The subclass here gives every data row view type 1 and records the data positions it is
 * bound at, and the header item counts its binds. Each test creates and binds positions through
 * the public RecyclerView.Adapter methods, so every row goes through the base class's dispatch.
 */
package net.evvotec.sip.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.arellomobile.mvp.MvpDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseHeaderAdapterTest {

    private class Adapter(val items: List<String>) : BaseHeaderAdapter<RecyclerView.ViewHolder>(MvpDelegate(Any())) {
        /**
         * Holds the data positions seen by onBindItemViewHolder, which exclude header rows.
         */
        val bound = mutableListOf<Int>()
        override fun getDataItemCount() = items.size
        override fun getDataItemViewType(position: Int) = 1
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) { bound += position }
    }

    private class Header : BaseHeaderAdapter.HeaderItem() {
        var binds = 0
        override fun createViewHolder(parent: ViewGroup) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) { binds++ }
    }

    @Test
    fun headersComeFirstAndDataRowsKeepTheirOwnPositions() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val adapter = Adapter(listOf("a", "b"))
        val header = Header()
        adapter.addHeaderItem(header)
        // One header plus two data rows: position 0 is the header, and positions 1 and 2 bind data
        // positions 0 and 1.
        assertEquals(3, adapter.itemCount)
        (0 until adapter.itemCount).forEach {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)), it)
        }
        assertEquals(1, header.binds)
        assertEquals(listOf(0, 1), adapter.bound)

        // Hiding headers drops the header row from the count, and position 0 becomes the first
        // data row with type 1.
        adapter.showHeader = false
        assertEquals(2, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(0))
    }

    @Test
    fun headerLeadsAndFooterFollowsTheDataAndStaysWithoutHeaders() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val adapter = Adapter(listOf("a"))
        val header = Header().also { adapter.header = it }
        val footer = Header().also { adapter.footer = it }
        (0 until 3).forEach { adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)), it) }
        // There are three positions: the header at 0, the one data row at 1 bound as data position
        // 0, and the footer at 2.
        assertEquals(listOf(1, 1, listOf(0)), listOf(header.binds, footer.binds, adapter.bound))

        // With the header hidden the footer is still counted, and it moves from position 2 to
        // position 1.
        adapter.showHeader = false
        assertEquals(2, adapter.itemCount)
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)), 1)
        assertEquals(2, footer.binds)
    }
}

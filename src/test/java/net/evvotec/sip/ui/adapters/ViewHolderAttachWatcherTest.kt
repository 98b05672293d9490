/*
 * Robolectric test of ViewHolderAttachWatcher, which tracks the item attached to each view holder
 * and reports attaches and detaches to its current listener.
 */
package net.evvotec.sip.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewHolderAttachWatcherTest {

    private class Recorder : ViewHolderAttachWatcher.Listener<String> {
        val events = mutableListOf<String>()
        override fun onItemAttached(item: String) { events += "+$item" }
        override fun onItemDetached(item: String) { events += "-$item" }
    }

    private fun holder() = object : RecyclerView.ViewHolder(View(RuntimeEnvironment.getApplication())) {}

    @Test
    fun reboundAndRecycledHoldersReleaseTheirItems() {
        val watcher = ViewHolderAttachWatcher<String>()
        val first = Recorder()
        watcher.setListener(first)
        val holder = holder()
        watcher.attach(holder, "alice")
        // Re-attaching the same item to the same holder is not reported again.
        watcher.attach(holder, "alice")
        watcher.attach(holder, "bob")
        val second = Recorder()
        // Switching listeners moves the attached bob: the first listener gets -bob and the new one
        // gets +bob.
        watcher.setListener(second)
        watcher.detach(holder)
        // A second detach of a holder that is already empty reports nothing.
        watcher.detach(holder)
        assertEquals(listOf("+alice", "-alice", "+bob", "-bob"), first.events)
        assertEquals(listOf("+bob", "-bob"), second.events)
    }
}

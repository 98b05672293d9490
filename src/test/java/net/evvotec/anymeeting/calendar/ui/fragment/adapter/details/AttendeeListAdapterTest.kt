/*
 * Checks that `AttendeeListAdapter` adds a single status row after the attendees. That row shows
 * progress while loading and an error with a Retry button once `hasError` is set.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.details

import android.widget.FrameLayout
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AttendeeListAdapterTest {

    @Test
    fun oneStatusRowFollowsTheAttendeesAndErrorRowRetries() {
        var retries = 0
        val adapter = AttendeeListAdapter(object : AttendeeListAdapter.Listener {
            override fun onRetryClicked() { retries++ }
        })
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // This creates the holder of the type that the position reports and binds it, as a
        // RecyclerView would.
        fun holder(position: Int) = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            .also { adapter.onBindViewHolder(it, position) }
        adapter.attendees = listOf(AttendeeInfo("a@mail.example", "Ann"))
        adapter.isLoading = true
        // One attendee plus one status row makes 2.
        assertEquals(2, adapter.itemCount)
        assertTrue(holder(0) is AttendeeListAdapter.AttendeeViewHolder)
        assertTrue(holder(1) is AttendeeListAdapter.ProgressViewHolder)

        adapter.hasError = true
        // `isLoading` is still set, yet the error replaces the progress row instead of adding one
        // more.
        assertEquals(2, adapter.itemCount)
        (holder(1) as AttendeeListAdapter.ErrorViewHolder).binding.errorRetry.performClick()
        // The Retry tap reaches the listener once.
        assertEquals(1, retries)
    }
}

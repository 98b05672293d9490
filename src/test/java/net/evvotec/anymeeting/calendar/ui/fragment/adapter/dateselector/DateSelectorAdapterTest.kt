/*
 * Binds `DateSelectorAdapter` rows in week mode and checks that each row holds seven days in a
 * row. It then clicks today and checks the callback. Finally it switches to month mode and checks
 * the page count and today's page.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import android.widget.FrameLayout
import java.util.Calendar
import net.evvotec.anymeeting.extensions.data.clearTimeOfDay
import net.evvotec.anymeeting.extensions.data.createWeekCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DateSelectorAdapterTest {

    @Test
    fun weekRowsHoldSevenFollowingDaysAndMonthModePagesByMonth() {
        val clicked = mutableListOf<DateSelectorDay>()
        // The callback collects every clicked day, so the test can check that exactly one arrives.
        val adapter = DateSelectorAdapter(null, null) { clicked += it }
        val calendar = createWeekCalendar().apply { clearTimeOfDay() }
        val today = calendar.time
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0) as DateSelectorItemViewHolder

        // The first, last and today's positions are all checked.
        for (position in listOf(0, adapter.itemCount - 1, adapter.indexOfDate(today))) {
            adapter.onBindViewHolder(holder, position)
            val week = holder.item.weeks.single().map { it.date }
            calendar.time = week.first()
            // The expected week is built by stepping the calendar one day at a time from the row's
            // first date.
            assertEquals(week, (0 until 7).map { day -> calendar.time.also { calendar.add(Calendar.DAY_OF_MONTH, 1) } })
        }
        holder.weekHolders.first().days.first { it.day?.date == today }.binding.root.performClick()
        assertEquals(today, clicked.single().date)

        adapter.dateSelectorMode = DateSelectorMode.MONTH
        // Month mode is expected to give 48 pages with today's month at index 24, so 24 months
        // come before it.
        assertEquals(48, adapter.itemCount)
        assertEquals(24, adapter.indexOfDate(today))
    }
}

/*
 * Builds month grids with `DateSelectorItemsCreator`. With both flags on, the grid is padded to
 * full weeks from the neighbouring months. With both flags off, only the month's own days are laid
 * out from day 1.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class DateSelectorItemsCreatorTest {

    /**
     * UTC with a US locale, cleared, makes weeks start on Sunday. No daylight-saving shift can
     * break the 24-hour steps.
     */
    private fun calendar() = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US).apply { clear() }

    @Test
    fun monthGridPadsWeeksWithAdjacentDaysThatMapBackToTheShownMonth() {
        val january = CalendarYearMonth(2026, Calendar.JANUARY)
        val rows = DateSelectorItemsCreator.createDateSelectorItems(january, true, true, calendar())
        // That is 7 rows of 7 cells: 4 + 31 + 14 = 49 days.
        assertEquals(List(7) { 7 }, rows.map { it.size })
        val days = rows.flatten()
        // 1 January 2026 is a Thursday: the grid opens on Sunday 28 December and runs day by day.
        assertEquals(listOf(28, 29, 30, 31, 1), days.take(5).map { it.day })
        // Forty-nine consecutive days leave 48 gaps of exactly one day each.
        assertEquals(List(48) { 86_400_000L }, days.zipWithNext { a, b -> b.date.time - a.date.time })
        assertEquals(mapOf(DateSelectorDayOwner.PREVIOUS_MONTH to 4, DateSelectorDayOwner.THIS_MONTH to 31,
            DateSelectorDayOwner.NEXT_MONTH to 14), days.groupingBy { it.owner }.eachCount())
        // Every padded day is expected to map back to the shown month.
        assertEquals(setOf(january), days.map { it.toYearMonth(calendar()) }.toSet())

        val plain = DateSelectorItemsCreator.createDateSelectorItems(january, false, false, calendar())
        // The plain grid holds the month's 31 days as 7 + 7 + 7 + 7 + 3.
        assertEquals(listOf(7, 7, 7, 7, 3), plain.map { it.size })
        assertEquals(1, plain[0][0].day)
    }
}

package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import net.evvotec.anymeeting.extensions.data.getDayOfMonth
import net.evvotec.anymeeting.extensions.data.getWeekOfYear
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

/**
 * Builds the rows of a month grid, one list of DateSelectorDay per row, by walking the given
 * calendar forward a day at a time. The calendar is mutated and left just past the last day
 * emitted.
 */
internal object DateSelectorItemsCreator {
    fun createDateSelectorItems(
        month: CalendarYearMonth,
        includePreviousMonth: Boolean,
        includeNextMonth: Boolean,
        calendar: Calendar
    ): ArrayList<List<DateSelectorDay>> {
        /** STEP 1 **/
        // We use the calendar object to get information about the current month
        calendar.set(DAY_OF_MONTH, 1)
        // Day is pinned to 1 so a leftover day such as 31 cannot roll the date into the following
        // month once MONTH is set.
        calendar.set(YEAR, month.year)
        val currentMonth = month.month
        // month.month goes straight into Calendar.MONTH, so it must be 0-based (0 = January).
        calendar.set(MONTH, currentMonth)
        // This comes from the calendar's locale: Sunday in some locales, Monday in others.
        val currentFirstDayOfWeek = calendar.firstDayOfWeek
        val partialMonth = ArrayList<DateSelectorDay>()

        /** STEP 2: get days for the first week of the month (belonging to the previous month) **/
        if (includePreviousMonth) {
            val currDay = calendar.get(DAY_OF_WEEK)
            // Days to step back to the start of the week. Example: the 1st is Wednesday (4) and
            // weeks start Monday (2), giving 2. If the 1st is Sunday (1) with a Monday start, -1 +
            // 7 = 6.
            var addDays = currDay - currentFirstDayOfWeek
            if (currDay < currentFirstDayOfWeek) {
                addDays += 7
            }
            calendar.add(DAY_OF_MONTH, -addDays)

            // After stepping back, this walk ends on the 1st again, where step 3 starts.
            for (i in 0 until addDays) {
                partialMonth.add(
                    DateSelectorDay(
                        date = calendar.time,
                        day = calendar.getDayOfMonth(),
                        weekOfMonth = calendar.getWeekOfYear(),
                        owner = DateSelectorDayOwner.PREVIOUS_MONTH
                    )
                )

                calendar.add(DAY_OF_MONTH, 1)
            }
        }

        /** STEP 3 : get all the days for each month (belonging to this month and NOT the previous nor next month) **/
        val currentMonthDaysList = ArrayList<DateSelectorDay>()
        // Stops on the first day of the next month, which is where step 5 continues.
        while (calendar.get(MONTH) == currentMonth) {
            currentMonthDaysList.add(
                DateSelectorDay(
                    date = calendar.time,
                    day = calendar.getDayOfMonth(),
                    weekOfMonth = calendar.getWeekOfYear(),
                    owner = DateSelectorDayOwner.THIS_MONTH
                )
            )
            calendar.add(DAY_OF_MONTH, 1)
        }

        /** STEP 4: add the first week of the month belonging to this month, to the
         * previous weeks belonging to the previous month **/
        val currentMonthDays: ArrayList<List<DateSelectorDay>> = if (includePreviousMonth) {
            // groupBy keeps keys in first-seen order, so rows stay in date order and row 0 is the
            // partial first week padded by step 2.
            currentMonthDaysList.groupBy { it.weekOfMonth }
                .values
                .toCollection(ArrayList<List<DateSelectorDay>>())
                .also {
                    it[0] = partialMonth + it[0]
                }
        } else {
            // Without the leading days, rows are plain runs of 7 starting from the 1st and do not
            // line up with weekdays.
            currentMonthDaysList.chunked(7).toCollection(ArrayList<List<DateSelectorDay>>())
        }

        if (includeNextMonth) {
            /** STEP 5: get days for the last week of the month (belonging to the next month) **/
            val adjacentMonthDaysList = ArrayList<DateSelectorDay>()
            // Example: a last row of 3 days needs 4 next-month days, and a full row needs 0.
            val lastDays = 7 - currentMonthDays.last().size

            for (i in 0 until lastDays) {
                adjacentMonthDaysList.add(
                    DateSelectorDay(
                        date = calendar.time,
                        day = calendar.getDayOfMonth(),
                        weekOfMonth = calendar.getWeekOfYear(),
                        owner = DateSelectorDayOwner.NEXT_MONTH
                    )
                )
                calendar.add(DAY_OF_MONTH, 1)
            }

            /** STEP 6: add the last week of the month belonging to next month, to the
             * previous weeks belonging to this month and the next **/
            currentMonthDays[currentMonthDays.lastIndex] =
                currentMonthDays.last() + adjacentMonthDaysList

            /** STEP 7: add additional weeks for next month until the calendar is filled with 7 rows **/
            while (currentMonthDays.lastIndex <= 5) {
                // Rows are added until lastIndex is 6. A month spans at most 6 weeks, so the
                // result has exactly 7 rows. The buffer is reused, so each row is copied below.
                // The earlier last-row merge built a new list with +, so clearing does not touch
                // it.
                adjacentMonthDaysList.clear()
                for (i in 0 until 7) {
                    adjacentMonthDaysList.add(
                        DateSelectorDay(
                            date = calendar.time,
                            day = calendar.getDayOfMonth(),
                            weekOfMonth = calendar.getWeekOfYear(),
                            owner = DateSelectorDayOwner.NEXT_MONTH
                        )
                    )
                    calendar.add(DAY_OF_MONTH, 1)
                }

                currentMonthDays.add(ArrayList(adjacentMonthDaysList))
            }
        }

        return currentMonthDays
    }
}

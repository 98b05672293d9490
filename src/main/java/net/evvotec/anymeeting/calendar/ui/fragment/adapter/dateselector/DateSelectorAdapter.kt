/*
 * Feeds a RecyclerView date picker whose pages are either single weeks or whole month grids,
 * spanning 48 months that start 24 months before a fresh createWeekCalendar's time. buildItems
 * turns the days from DateSelectorItemsCreator into DateSelectorItem pages. onCreateViewHolder
 * builds a fixed grid of six rows of seven day cells, and onBindViewHolder fills it and hides the
 * unused rows. Changing dateSelectorMode rebuilds the pages through DateSelectorModeObservable,
 * while setting selectedDate only restyles the cells. The shared calendar is overwritten by the
 * selectedDate setter and by indexOfDate, so no caller may rely on its time between calls.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.ListItemDateSelectorDayBinding
import net.evvotec.anymeeting.extensions.android.dimensionToPixelSize
import net.evvotec.anymeeting.extensions.data.clearTimeOfDay
import net.evvotec.anymeeting.extensions.data.createWeekCalendar
import net.evvotec.anymeeting.extensions.data.getDayOfMonth
import net.evvotec.anymeeting.extensions.data.getWeekOfYear

internal class DateSelectorAdapter(
    mode: DateSelectorMode?,
    date: Date?,
    private val dayClickListener: ((DateSelectorDay) -> Unit)) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*
     * Utility calendar reused for the date computations of this adapter.
     */
    private val calendar = createWeekCalendar()
    /**
     * Declared before dateSelectorMode and init, which both read it; a null mode argument falls
     * back to WEEK.
     */
    private val dateSelectorModeObservable =
        DateSelectorModeObservable(mode = mode ?: DateSelectorMode.WEEK, adapter = this)
    /**
     * Delegated to the observable: assigning a different mode rebuilds the items and notifies, and
     * assigning the same mode does nothing.
     */
    var dateSelectorMode by dateSelectorModeObservable
    private var items: List<DateSelectorItem> = emptyList()
    /**
     * Date(0) only fills the field, because the initializer bypasses the setter; init then assigns
     * the real date through it.
     */
    var selectedDate = Date(0)
        set(value) {
            calendar.time = value
            calendar.clearTimeOfDay()
            // The comparison uses the truncated time, so two times on one day count as one
            // selection: setting 09:00 and then 17:00 of the same day notifies only once.
            if (field == calendar.time) {
                return // Don't notify if no changes are needed.
            }
            field = calendar.time
            // Refreshes the whole list, since the old and the new selection may sit on any pages.
            notifyDataSetChanged()
        }
    /**
     * Captured once, after the fields above and before init moves the shared calendar to the
     * selected date, so it keeps the fresh calendar's time; this is the date drawn with the ring
     * border.
     */
    private var currentDate: Date = calendar.time

    init {
        selectedDate = date ?: Date()
        // The observable fires only on later assignments, so the first page list is built here.
        buildItems(mode = dateSelectorMode)
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the page holding date, or -1 when no page matches, for example a date
     * outside the 48 months.
     */
    fun indexOfDate(date: Date): Int {
        /*
         * The calendar is only used as an utility calendar to create the date to search for.
         */
        calendar.time = date
        calendar.clearTimeOfDay()

        // Built as a THIS_MONTH day, so in week mode data-class equality matches only a cell owned
        // by its own month, never a padding copy of the same date.
        val dateSelectorDay = DateSelectorDay(
            date = calendar.time,
            day = calendar.getDayOfMonth(),
            weekOfMonth = calendar.getWeekOfYear(),
            owner = DateSelectorDayOwner.THIS_MONTH
        )

        return if (dateSelectorMode == DateSelectorMode.MONTH) {
            // A THIS_MONTH day maps to its own month, while a page's first cell may be a
            // previous-month padding day, which toYearMonth shifts forward into the page's month.
            val calendarYearMonth = dateSelectorDay.toYearMonth(calendar = calendar)
            // Expects every page to hold at least one week with at least one day, because first()
            // throws on an empty list.
            items.indexOfFirst { it.weeks.first().first().toYearMonth(calendar) == calendarYearMonth }
        } else {
            // Week pages hold one week each, so this finds the single week that contains the date.
            items.indexOfFirst { selectorItem ->
                selectorItem.weeks.any { it.any { day -> day == dateSelectorDay } }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DateSelectorItemViewHolder) {
            val item = items[position]
            val selectedDate = selectedDate
            val currentDate = currentDate
            holder.item = item

            // Rows past the item's weeks get an empty list and are hidden; a week page fills only
            // the first of the six rows.
            holder.weekHolders.forEachIndexed { weekIndex, weekHolder ->
                val week = item.weeks.getOrNull(weekIndex) ?: emptyList()

                weekHolder.weekLayout?.visibility =
                    if (week.isEmpty()) View.GONE else View.VISIBLE

                weekHolder.days.forEachIndexed { dayIndex, dayHolder ->
                    val day = week.getOrNull(dayIndex)
                    dayHolder.day = day
                    val binding = dayHolder.binding
                    binding.root.text = day?.day.toString()
                    // The listener reads dayHolder.day at click time, so a recycled cell reports
                    // the day bound last, and a cell without a day ignores clicks.
                    binding.root.setOnClickListener {
                        dayHolder.day?.let { dayHolder.onDayClickListener(it) }
                    }

                    if (day != null) {
                        when (day.owner) {
                            DateSelectorDayOwner.THIS_MONTH -> {
                                binding.root.setTextColor(
                                    binding.root.context.getColor(R.color.text_default)
                                )

                                // Order matters here: when the current date is also the selected
                                // one, the ring wins over the blue fill.
                                when {
                                    currentDate == day.date -> binding.root.setBackgroundResource(R.drawable.ring_border_intense)
                                    selectedDate == day.date -> binding.root.setBackgroundResource(R.drawable.circle_light_blue)
                                    else -> binding.root.background = null
                                }
                            }
                            else -> {
                                // Padding days of neighbouring months are greyed and never show
                                // the selection fill, only the current-date ring.
                                binding.root.setTextColor(
                                    binding.root.context.getColor(R.color.text_disabled)
                                )

                                when {
                                    day.date == currentDate -> binding.root.setBackgroundResource(R.drawable.ring_border_intense)
                                    else -> binding.root.background = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the page view in code: a vertical layout of six horizontal week rows, each holding
     * seven inflated day TextViews.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val month = parent.context.run {
            LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
            }
        }

        // Six rows cover the most weeks that any month grid can span.
        val weekHolders = (1..6).map { DateSelectorWeekHolder(onDayClickListener = dayClickListener) }

        weekHolders.forEach {
            val weekLayout = month.context.run {
                val height = dimensionToPixelSize(R.dimen.date_selector_week_height)
                LinearLayout(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height
                    )
                    orientation = LinearLayout.HORIZONTAL
                }
            }

            val inflater = LayoutInflater.from(month.context)

            for (i in 1..7) {
                // Inflated against month only to get its layout params, and not attached there; it
                // is added to the week row below.
                val day = inflater.inflate(
                    R.layout.list_item_date_selector_day,
                    month,
                    false
                ) as TextView

                // Each day holder passes on the adapter's dayClickListener through its week
                // holder.
                it.days.add(DateSelectorDayHolder(
                    binding = ListItemDateSelectorDayBinding.bind(day),
                    onDayClickListener = it.onDayClickListener
                    ))

                weekLayout.addView(day)

                // The six spacers between days have weight 1, so they share the row's free width
                // and spread the seven days evenly.
                if (i < 7) {
                    val space = View(month.context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0, 1f
                        )
                    }
                    weekLayout.addView(space)
                }
            }

            it.weekLayout = weekLayout
            month.addView(weekLayout)
        }

        return DateSelectorItemViewHolder(itemView = month, weekHolders = weekHolders)
    }

    /**
     * Week mode flattens all 48 months into one list of days and cuts it into seven-day pages,
     * while month mode makes one padded grid per month. Callers must notify afterwards, as init
     * and the observable do.
     */
    fun buildItems(mode: DateSelectorMode) {
        items = if (mode != DateSelectorMode.MONTH) {
            val items = mutableListOf<DateSelectorDay>()
            val calendar = createWeekCalendar()
            val dateCreationCalendar = createWeekCalendar()

            calendar.add(Calendar.MONTH, -24) // Paging of two years.
            // Equals the month the loop starts with, so only that first month gets previous-month
            // padding.
            val hideThisMonth = CalendarYearMonth.fromCalendar(calendar)

            // Add the month (and its adjacent days to fill the first and last week) to a list of
            // all the days of the period we must consider.
            for (i in 0 until 48) { // Again 48 months, 24 in the past and 24 in the future.
                val month = CalendarYearMonth.fromCalendar(calendar)

                // No month gets next-month padding here, so the flattened months join without
                // repeated days; padding after the last month is added below.
                DateSelectorItemsCreator.createDateSelectorItems(
                    month = CalendarYearMonth.fromCalendar(calendar),
                    includePreviousMonth = month == hideThisMonth,
                    includeNextMonth = false,
                    calendar = dateCreationCalendar
                ).flatten().run {
                    items.addAll(this)
                }
                calendar.add(Calendar.MONTH, 1)
            }

            // Calendar.DAY_OF_WEEK is the field constant 7, used here as the number of days in a
            // week.
            val chunkedItems = items.chunked(Calendar.DAY_OF_WEEK).toMutableList()
            if (chunkedItems.last().size < Calendar.DAY_OF_WEEK) { // Fill the last week
                val lastWeek = chunkedItems.last()
                val lastDay = lastWeek.last()
                val nextMonthDays = mutableListOf<DateSelectorDay>()

                // Reset from the final listed date, whatever the item creator left in this
                // calendar, and then stepped forward one day.
                dateCreationCalendar.time = lastDay.date
                dateCreationCalendar.add(Calendar.DAY_OF_MONTH, 1)

                // For example, a last chunk of 5 days gets 7 - 5 = 2 following days appended.
                val daysToAdd = Calendar.DAY_OF_WEEK - lastWeek.size
                for (i in 0 until daysToAdd) {
                    // Marked NEXT_MONTH so that these days render greyed like the other padding
                    // days.
                    nextMonthDays += DateSelectorDay(
                        date = dateCreationCalendar.time,
                        weekOfMonth = dateCreationCalendar.getWeekOfYear(),
                        day = dateCreationCalendar.getDayOfMonth(),
                        owner = DateSelectorDayOwner.NEXT_MONTH
                    )
                    dateCreationCalendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                chunkedItems[chunkedItems.lastIndex] = lastWeek + nextMonthDays
            }

            // Each week becomes its own single-week page.
            chunkedItems.map { DateSelectorItem(weeks = listOf(it)) }
        } else {
            // Each month is padded on both sides, so neighbouring pages repeat the days at their
            // boundary.
            val items = mutableListOf<DateSelectorItem>()
            val calendar = createWeekCalendar()

            calendar.add(Calendar.MONTH, -24) // Paging of two years.
            val dateCreationCalendar = createWeekCalendar()

            for (i in 0 until 48) { // Again 48 months, 24 in the past and 24 in the future.
                DateSelectorItemsCreator.createDateSelectorItems(
                    month = CalendarYearMonth.fromCalendar(calendar),
                    includePreviousMonth = true,
                    includeNextMonth = true,
                    calendar = dateCreationCalendar
                ).run {
                    items.add(DateSelectorItem(weeks = this))
                }

                calendar.add(Calendar.MONTH, 1)
            }

            items
        }
    }
}

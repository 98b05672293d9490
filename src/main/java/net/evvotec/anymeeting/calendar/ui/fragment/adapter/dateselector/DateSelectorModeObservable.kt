/*
 * Backs the adapter's dateSelectorMode: only a real change of mode rebuilds the pages and
 * refreshes the list, and construction triggers nothing.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class DateSelectorModeObservable(mode: DateSelectorMode, private val adapter: DateSelectorAdapter) :
    ObservableProperty<DateSelectorMode>(mode) {

    override fun afterChange(property: KProperty<*>, oldValue: DateSelectorMode, newValue: DateSelectorMode) {
        if (oldValue == newValue) {
            return // Nothing to do
        }

        // Pages are rebuilt before notifying, so the refresh binds the new list.
        adapter.run {
            buildItems(newValue)
            notifyDataSetChanged()
        }
    }
}

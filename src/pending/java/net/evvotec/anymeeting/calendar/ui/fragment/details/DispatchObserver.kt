/*
 * Forwards each value a LiveData emits to a callback, choosing the route by actionId. The five
 * settings ids, 2 through 6, pass the callback and the raw value to SettingsCalendarFragment
 * helpers, and EVENT_FILTER (25) passes them to EventFilterMediator. Every other id, listed or
 * not, casts the value and calls the callback directly. The ids are private, so whoever creates an
 * observer must pass the matching raw integer.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import androidx.lifecycle.Observer
import net.evvotec.anymeeting.calendar.ui.fragment.settings.SettingsCalendarFragment
import net.evvotec.anymeeting.common.ui.livedata.EventFilterMediator

/**
 * Passes every observed value to [callback]; some ids hand it over through helpers of their owners.
 */
@Suppress("UNCHECKED_CAST")
class DispatchObserver<T>(
    val actionId: Int,
    val callback: (T) -> Unit
) : Observer<T> {

    /**
     * The cast to T is unchecked because T is erased. The value, null included, reaches the
     * callback unchanged, and a type mismatch shows up only where the callback uses the value.
     */
    override fun onChanged(value: T?) {
        when (actionId) {

            // For the settings ids, the helper receives the callback and decides whether and how
            // to call it.
            SETTINGS_CALENDARS -> SettingsCalendarFragment.onCalendarsChanged(callback, value)

            SETTINGS_SELECTED_CALENDAR -> SettingsCalendarFragment.onSelectedCalendarChanged(callback, value)

            SETTINGS_SYNC_ENABLED -> SettingsCalendarFragment.onSyncEnabledChanged(callback, value)

            SETTINGS_LOADING -> SettingsCalendarFragment.onLoadingChanged(callback, value)

            SETTINGS_ERROR -> SettingsCalendarFragment.onErrorChanged(callback, value)

            // Ids 7 through 24 all take the same direct path as the else branch.
            CALENDAR_STATE -> {
                callback(value as T)
            }

            ACTIVE_MEETING -> {
                callback(value as T)
            }

            NEXT_ACTIVE_MEETING -> {
                callback(value as T)
            }

            CALENDAR_REGISTER_VALUE -> {
                callback(value as T)
            }

            CALENDAR_REGISTER_VISIBILITY -> {
                callback(value as T)
            }

            ERROR_EVENTS -> {
                callback(value as T)
            }

            HISTORY_MEETINGS -> {
                callback(value as T)
            }

            MEETING_ATTENDEES_LOADING -> {
                callback(value as T)
            }

            MEETING_ATTENDEES_DATA -> {
                callback(value as T)
            }

            EVENT_DATA -> {
                callback(value as T)
            }

            EVENT_LOADING -> {
                callback(value as T)
            }

            NOTES_FEATURE_ENABLED -> {
                callback(value as T)
            }

            NOTES_URL -> {
                callback(value as T)
            }

            RECORDING_FEATURE_ENABLED -> {
                callback(value as T)
            }

            RECORDING_MESSAGE -> {
                callback(value as T)
            }

            SUCCESSFUL_MEETING_DETAILS -> {
                callback(value as T)
            }

            SINGLE_MEETING_DETAILS -> {
                callback(value as T)
            }

            SCHEDULED_MEETING_FILTER -> {
                callback(value as T)
            }

            // The filter id is passed on together with the nullable value, so the mediator handles
            // the null case.
            EVENT_FILTER -> EventFilterMediator.onSourceChanged(callback, value)

            else -> {
                // Ids outside 2 to 25, for example 0 or 26, end up here and go straight to the
                // callback.
                callback(value as T)
            }
        }
    }

    private companion object {

        /**
         * Example: DispatchObserver<Boolean>(20, cb) calls cb(value) directly, while
         * DispatchObserver<Boolean>(4, cb) goes through onSyncEnabledChanged.
         */
        private const val SETTINGS_CALENDARS = 2
        private const val SETTINGS_SELECTED_CALENDAR = 3
        private const val SETTINGS_SYNC_ENABLED = 4
        private const val SETTINGS_LOADING = 5
        private const val SETTINGS_ERROR = 6
        private const val CALENDAR_STATE = 7
        private const val ACTIVE_MEETING = 8
        private const val NEXT_ACTIVE_MEETING = 9
        private const val CALENDAR_REGISTER_VALUE = 10
        private const val CALENDAR_REGISTER_VISIBILITY = 11
        private const val ERROR_EVENTS = 12
        private const val HISTORY_MEETINGS = 13
        private const val MEETING_ATTENDEES_LOADING = 14
        private const val MEETING_ATTENDEES_DATA = 15
        private const val EVENT_DATA = 16
        private const val EVENT_LOADING = 17
        private const val NOTES_FEATURE_ENABLED = 18
        private const val NOTES_URL = 19
        private const val RECORDING_FEATURE_ENABLED = 20
        private const val RECORDING_MESSAGE = 21
        private const val SUCCESSFUL_MEETING_DETAILS = 22
        private const val SINGLE_MEETING_DETAILS = 23
        private const val SCHEDULED_MEETING_FILTER = 24
        private const val EVENT_FILTER = 25
    }
}

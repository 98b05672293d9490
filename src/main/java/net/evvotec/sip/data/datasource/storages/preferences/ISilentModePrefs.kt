package net.evvotec.sip.data.datasource.storages.preferences

/**
 * Start and end times are in milliseconds; days are a set of weekday numbers; active events hold
 * one flag per silent-mode category.
 */
interface ISilentModePrefs {
    fun setSilentModeEnabled(value: Boolean)
    fun isSilentModeEnabled(): Boolean
    fun setSilentModeScheduleEnabled(value: Boolean)
    fun isSilentModeScheduleEnabled(): Boolean
    fun setSilentModeStartTime(value: Long)
    fun getSilentModeStartTime(): Long
    fun setSilentModeEndTime(value: Long)
    fun getSilentModeEndTime(): Long
    fun setSilentModeDays(days: Set<Int>)
    fun getSilentModeDays(): HashSet<Int>
    fun setActiveSilentEvents(events: BooleanArray)
    fun getActiveSilentEvents(): BooleanArray
    fun setSilentModeStoredOnServer()
    fun isSilentModeStoredOnServer(): Boolean
    fun clearSilentMode()
}

package net.evvotec.sip.data.datasource.storages.preferences

/**
 * Start time and duration are in milliseconds; exceptions are selected group ids, returned as a
 * mutable HashSet; weekdays are a BooleanArray.
 */
interface ISilentModePrefs {
    fun setSilentModeEnabled(isEnabled: Boolean)
    fun setSilentModeOverride(isOverride: Boolean)
    fun setSilentModeExceptions(selectedGroupIds: Set<String>)
    fun resetSilentModeTimer()
    fun setSilentModeStartTime(timeMs: Long)
    fun setSilentModeDuration(durationMs: Long)
    fun setSilentModeWeekdays(weekdays: BooleanArray)
    fun clearSilentModeSettings()
    fun getSilentModeStartTime(): Long
    fun getSilentModeDuration(): Long
    fun getSilentModeWeekdays(): BooleanArray
    fun isSilentModeActive(): Boolean
    fun isSilentModeEnabled(): Boolean
    fun getSilentModeExceptions(): HashSet<String>
    fun isSilentModeScheduled(): Boolean
}

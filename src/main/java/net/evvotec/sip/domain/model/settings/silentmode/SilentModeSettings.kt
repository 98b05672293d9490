package net.evvotec.sip.domain.model.settings.silentmode

/**
 * Which categories silent mode silences (one flag per SilentModeCategory, by ordinal), and its
 * schedule (null: on until turned off). isEnabled: silent mode is on; synced: these settings are
 * the ones last saved to the server (false while local edits are unsaved).
 */
data class SilentModeSettings(
    var categories: BooleanArray,
    var schedule: SilentModeSchedule?,
    var isEnabled: Boolean = false,
    var synced: Boolean = true,
) {
    /** The silenced flags in the order the events dialog lists them (dialog_silent_mode_events_values). */
    val events: BooleanArray
        get() = categories

    /** Whether [other] holds the same categories, schedule and enabled flag as these settings. */
    fun hasSameSettings(other: SilentModeSettings): Boolean =
        categories.contentEquals(other.categories) && schedule == other.schedule && isEnabled == other.isEnabled
}

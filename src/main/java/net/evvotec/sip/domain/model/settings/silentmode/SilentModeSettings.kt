package net.evvotec.sip.domain.model.settings.silentmode

/**
 * Which categories silent mode silences, and its schedule (null: on until turned off); repeat
 * holds one flag per weekday on which the schedule repeats. isEnabled: silent mode is on; synced:
 * these settings are the ones last saved to the server (false while local edits are unsaved).
 */
data class SilentModeSettings(
    var categories: Map<SilentModeCategory, Boolean>,
    var schedule: SilentModeSchedule?,
    var repeat: BooleanArray = BooleanArray(7),
    var isEnabled: Boolean = false,
    var synced: Boolean = true,
) {
    /** The silenced flags in the order the events dialog lists them (dialog_silent_mode_events_values). */
    val events: BooleanArray
        get() = EVENT_CATEGORIES.map { categories[it] == true }.toBooleanArray()

    companion object {
        val EVENT_CATEGORIES = listOf(
            SilentModeCategory.INCOMING_CALLS, SilentModeCategory.NEW_MESSAGES, SilentModeCategory.NEW_VOICEMAILS
        )
    }
}

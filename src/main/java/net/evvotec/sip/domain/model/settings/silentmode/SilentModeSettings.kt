package net.evvotec.sip.domain.model.settings.silentmode

/**
 * Which categories silent mode silences, and its schedule (null: on until turned off); repeat
 * holds one flag per weekday on which the schedule repeats.
 */
data class SilentModeSettings(
    var categories: Map<SilentModeCategory, Boolean>,
    var schedule: SilentModeSchedule?,
    var repeat: BooleanArray = BooleanArray(7),
)

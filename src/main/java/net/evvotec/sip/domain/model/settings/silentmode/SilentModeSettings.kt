package net.evvotec.sip.domain.model.settings.silentmode

/** Which categories silent mode silences, and its schedule (null: on until turned off). */
data class SilentModeSettings(
    var categories: Map<SilentModeCategory, Boolean>,
    var schedule: SilentModeSchedule?,
)

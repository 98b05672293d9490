package net.evvotec.sip.domain.model.settings.silentmode

/** The silent window: from setFrom until setTo (epoch milliseconds), on the given days (empty: none). */
data class SilentModeSchedule(var setFrom: Long, var setTo: Long, var days: Set<Int> = emptySet())

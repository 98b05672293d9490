package net.evvotec.sip.domain.model.settings.silentmode

/** The silent window: from setFrom until setTo (epoch milliseconds). */
data class SilentModeSchedule(var setFrom: Long, var setTo: Long)

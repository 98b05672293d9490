package net.evvotec.sip.domain.model.system

/** The device's Do Not Disturb mode. */
enum class DndMode { OFF, PRIORITY_ONLY, TOTAL_SILENCE, ALARMS_ONLY, UNKNOWN }

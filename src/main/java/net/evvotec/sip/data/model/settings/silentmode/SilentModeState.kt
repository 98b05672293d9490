package net.evvotec.sip.data.model.settings.silentmode

/** Silent mode is off, on until switched off, or on along a weekly schedule. */
enum class SilentModeState { DISABLED, ENABLED, SCHEDULED }

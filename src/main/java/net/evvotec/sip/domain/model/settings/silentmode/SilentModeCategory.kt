package net.evvotec.sip.domain.model.settings.silentmode

/** What silent mode silences. */
enum class SilentModeCategory { INCOMING_CALLS, MISSED_CALLS, NEW_MESSAGES, NEW_VOICEMAILS }

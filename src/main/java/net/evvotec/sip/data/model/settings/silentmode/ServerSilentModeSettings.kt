package net.evvotec.sip.data.model.settings.silentmode

/** What silent mode silences (category keys such as "incoming_calls") and when. */
class ServerSilentModeSettings(val schedule: Schedule, val categories: Array<String>)

/** from and to are "HH:mm" in timeZone; days are "sun" ... "sat". */
class Schedule(val from: String, val to: String, val timeZone: String, val days: Array<String>)

package net.evvotec.sip.domain.model.messaging

/** A presence received from the server for jid, sent by the resource sender. */
data class PresenceUpdate(
    val jid: String,
    val sender: String?,
    val status: Presence.Status,
    val persistentState: Presence.PersistentState,
    val eventState: Presence.EventState,
    val text: String?,
    val timestamp: Long,
    val source: Boolean,
)

package net.evvotec.sip.data.model.messaging.xmpp

/**
 * A contact's presence as received: availability, status text, priority, the server's presence
 * state and when it was set (0 when unknown).
 */
class PresenceEntity(
    val status: Status,
    val statusText: String?,
    val priority: Int,
    val state: String?,
    val timestamp: Long
) {
    enum class Status { ONLINE, CHAT, AWAY, XA, DND, OFFLINE }

    class Builder(val status: Status) {
        var statusText: String? = null
        var priority: Int = 0
        var state: String? = null
        var timestamp: Long = 0
    }

    override fun toString() =
        "PresenceEntity(status=$status, statusText=$statusText, priority=$priority, state=$state, timestamp=$timestamp)"
}

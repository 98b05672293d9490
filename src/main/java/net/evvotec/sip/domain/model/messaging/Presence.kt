package net.evvotec.sip.domain.model.messaging

import java.io.Serializable
import net.evvotec.sipdata.utils.log.ILogger

/**
 * A user's presence: availability (status), the state the user picked (persistentState), the
 * event state (on a call, in a meeting), the status text, since when (timestamp) and until when
 * (expiry) it holds.
 */
data class Presence(
    var status: Status = Status.OFFLINE,
    var persistentState: PersistentState = PersistentState.AVAILABLE,
    var state: EventState = EventState.NONE,
    var text: String? = null,
    var timestamp: Long = 0L,
    var expiry: Long = 0L,
    var hasTimestamp: Boolean = false,
) : Serializable, ILogger.IHiddenLog {
    /** The status text is the user's own words: logs tell only whether there is one. */
    override fun toHiddenLogString(): String =
        "Presence(status=$status, persistentState=$persistentState, state=$state, hasText=${!text.isNullOrEmpty()}, " +
            "timestamp=$timestamp, expiry=$expiry)"

    enum class Status { ONLINE, AWAY, BUSY, DND, OFFLINE }

    enum class PersistentState { AVAILABLE, BUSY, DND, ON_BREAK, OFF_WORK, OUTSICK, VACATIONING }

    enum class EventState { NONE, ON_CALL, IN_MEETING, PRESENTING }
}

/*
 * Peer connection lifecycle with derived checks that group states: CONNECTED and RECONNECTED count
 * as connected, and CONNECTING and SWITCHING count as connecting.
 */
package net.evvotec.anymeeting.janus.data.model.peer

enum class RtcPeerState {
    CONNECTING,
    SWITCHING,
    CONNECTED,
    RECONNECTED,
    DISCONNECTED,
    DISPOSED,
    ERROR;

    val isConnected get() = this == CONNECTED || this == RECONNECTED
    val isConnecting get() = this == CONNECTING || this == SWITCHING
    /**
     * Active covers both groups, so DISCONNECTED, DISPOSED and ERROR are the only inactive states.
     */
    val isActive get() = isConnected || isConnecting

    /**
     * The function forms get JVM names that differ from the property getters of the same name, so
     * the two do not clash.
     */
    @JvmName("connected") fun isConnected() = isConnected
    @JvmName("connecting") fun isConnecting() = isConnecting
    @JvmName("active") fun isActive() = isActive
}

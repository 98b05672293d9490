package net.evvotec.anymeeting.janus.data.model.errors

/** A peer connection failure; [code] tells the step that failed when the caller gives one. */
class RtcPeerException(
    val errorType: ErrorType,
    message: String? = null,
    val code: Int = 0,
) : Exception(message ?: errorType.name) {
    enum class ErrorType {
        PEER_INIT_FAILED,
        SDP_FAILED,
        ICE_CONNECT_ERROR,
    }
}

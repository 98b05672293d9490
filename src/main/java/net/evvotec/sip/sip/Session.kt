package net.evvotec.sip.sip

/**
 * Representation of incoming or outgoing SIP session / call
 *
 * @property name name of the session line
 * @property state state of the session line
 * @property connected whether call has just become connected
 */
class Session(
    index: Int
) {
    val name: String = "line-$index"
    /**
     * state and callIdentifier start at -1 until they are assigned.
     */
    var state = -1
    var onHold = false
    var muted = false
    var mediaActive = false
        private set
    var ringing = false
    var connected = false
    var transferring = false
    var conferenced = false
    var dtmfSent = false
    var callIdentifier = -1
    var endInfo: CallEndInfo? = null
    var remoteUri: String? = null
    var localUri: String? = null
    var pendingReinvite = false

    /**
     * Clears the per-call flags only. state, onHold, callIdentifier, endInfo and the URIs are
     * kept.
     */
    fun reset() {
        muted = false
        mediaActive = false
        transferring = false
        conferenced = false
        dtmfSent = false
        pendingReinvite = false
        ringing = false
        connected = false
    }

    // Returns true if the value has changed
    fun setMediaActive(active: Boolean): Boolean =
        (mediaActive != active).also {
            // The comparison runs before the assignment, so the result reflects the old value.
            mediaActive = active
        }

    companion object
}

package net.evvotec.sip.ui

/**
 * A screen that places calls for the numbers picked on it (dial pad, voicemail, contact card,
 * chat screens).
 */
interface ICaller {

    /** Calls [phoneNumber]; [dtmfCode], when given, is sent once the call is up. */
    fun call(phoneNumber: String, dtmfCode: String?)

    fun call(phoneNumber: String)
}

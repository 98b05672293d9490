/*
 * Contract for switching registration-tone playback on and off and for reporting a call error by
 * status code.
 */
package net.evvotec.sip.domain.interactors.call

interface IRegistrationToneSwitcher {
    fun start()
    fun stop()
    fun onCallsError(statusCode: Int)
}

/*
 * Declares the four actions that the proxy broadcasts to each registered connection.
 */
package net.evvotec.sip.service.call

interface ICallsConnectionActions {
    fun notifyPermissionGranted()
    fun notifyPermissionDeclined()
    fun getCallStates()
    fun getAudioState(audioState: Int)
}

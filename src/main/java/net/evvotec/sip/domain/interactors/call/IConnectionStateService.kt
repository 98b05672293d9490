/*
 * Declares callback registration with the softphone service, plus connection state and
 * connect/disconnect control.
 */
package net.evvotec.sip.domain.interactors.call

interface IConnectionStateService {
    fun addCallback(callback: ISoftphoneServiceCallback)
    fun removeCallback(callback: ISoftphoneServiceCallback)
    fun getConnectionState(): Int
    fun disconnect3()
    fun connect()
    companion object
}

/*
 * Contract for counting network-quality events against a threshold and alerting the user by
 * vibration.
 */
package net.evvotec.sip.domain.interactors.call

interface INetworkQualityInteractor {
    fun incrementCount()
    fun resetCount()
    fun vibrate()
    fun isThresholdReached(): Boolean
}

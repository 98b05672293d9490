/*
 * A two-outcome callback: one method when info arrives and one when it fails.
 */
package net.evvotec.sip.domain.interactors.call

interface ISIPInfoCallback {
    fun onInfoReceived()
    fun onInfoFailed()
}

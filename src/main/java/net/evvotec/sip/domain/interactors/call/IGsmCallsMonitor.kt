/*
 * Declares cellular call monitoring: current activity plus start/stop of change notifications.
 */
package net.evvotec.sip.domain.interactors.call

interface IGsmCallsMonitor {
    val isGsmCallActive: Boolean
    fun stopMonitoring()
    fun startMonitoring(listener: (Boolean) -> Unit)
    companion object
}

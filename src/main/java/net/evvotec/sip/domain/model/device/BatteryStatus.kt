/*
 * Holds a device battery level as a plain integer, with no range check.
 */
package net.evvotec.sip.domain.model.device

data class BatteryStatus(val level: Int) {
    companion object
}

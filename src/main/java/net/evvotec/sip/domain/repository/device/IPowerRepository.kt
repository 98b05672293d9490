/*
 * Tells whether the device is in the power mode named by the string.
 */
package net.evvotec.sip.domain.repository.device

interface IPowerRepository {
    fun isPowerModeEnabled(mode: String): Boolean
}

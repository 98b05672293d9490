/*
 * Contract for a calling-network on/off flag and the user's DID number, each with its own setter
 * and getter.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface ICallingNetworkPrefs {
    fun setCallingNetworkEnabled(enabled: Boolean)
    fun isCallingNetworkEnabled(): Boolean
    fun setUserDidNumber(value: String)
    fun getUserDidNumber(): String
}

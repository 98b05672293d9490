/*
 * Maps the call-through interface onto the calling-network preferences, one preference call per
 * method.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ICallingNetworkPrefs

class CallingNetworkStorage(
    private val prefs: ICallingNetworkPrefs,
    private val storage: IGlobalStorage
) : ICallingNetworkStorage {
    override fun isCallThroughEnabled(): Boolean = prefs.isCallingNetworkEnabled()

    override fun setCallThroughEnabled(enabled: Boolean) = prefs.setCallingNetworkEnabled(enabled)

    override fun saveUserDidNumber(number: String) = prefs.setUserDidNumber(number)

    /**
     * This getter and getAccessNumber read the same saved DID number, so saveUserDidNumber changes
     * both.
     */
    override fun getCallThroughNumber(): String = prefs.getUserDidNumber()

    override fun getAccessNumber(): String = prefs.getUserDidNumber()
}

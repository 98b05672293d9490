/*
 * Passes every read and write of the IPS domain straight to shared preferences. The selected
 * domain and the stored domain are kept as two separate preference values, with no caching in this
 * class.
 */
package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

@StabilityInferred(parameters = 0)
class IpsDomainStorage(private val prefs: ISharedPrefs) : IIpsDomainStorage {

    override fun getDomain(): String = prefs.getIpsDomain()

    override fun setDomain(domain: String) {
        prefs.setIpsDomain(domain)
    }

    override fun getStoredDomain(): String = prefs.getStoredIpsDomain()

    override fun setStoredDomain(domain: String) {
        prefs.setStoredIpsDomain(domain)
    }
}

/*
 * Contract for the last processed country code, which is nullable both when read and when written.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface IProcessedCountryCodePrefs {
    fun getProcessedCountryCode(): String?
    fun setProcessedCountryCode(countryCode: String?)
}

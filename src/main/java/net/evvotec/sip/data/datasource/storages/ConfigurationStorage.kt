/*
 * Stores the configuration JSON and an outdated marker as two entries in the account's user data,
 * and copies its country code into the shared preferences.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.AccountPrefs
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import org.json.JSONObject

/**
 * Keeps the configuration (it holds the SIP and XMPP passwords) in the user's account data, and its
 * country as the user's country code (IGlobalStorage.getCountryCode).
 */
class ConfigurationStorage(
    private val accountPrefs: AccountPrefs,
    private val sharedPrefs: ISharedPrefs
) : IConfigurationStorage {
    override fun getConfiguration(): String? = accountPrefs.getAccountUserData(KEY_CONFIGURATION)

    override fun saveConfiguration(json: String) {
        accountPrefs.setAccountUserData(KEY_CONFIGURATION, json)
        accountPrefs.setAccountUserData(KEY_OUTDATED, null)
        // The JSON is parsed only for countryCode. A missing key makes optString return an empty
        // string, which ifEmpty turns into null. Malformed JSON makes JSONObject throw after the
        // two writes above are already done.
        sharedPrefs.setUserCountryCode(JSONObject(json).optString("countryCode").ifEmpty { null })
    }

    /**
     * Only the marker's presence counts: refresh stores "1", and saving or reset stores null.
     */
    override fun isOutdated(): Boolean = accountPrefs.getAccountUserData(KEY_OUTDATED) != null

    override fun refresh() = accountPrefs.setAccountUserData(KEY_OUTDATED, "1")

    override fun reset() {
        accountPrefs.setAccountUserData(KEY_CONFIGURATION, null)
        accountPrefs.setAccountUserData(KEY_OUTDATED, null)
    }

    override fun getLastDialedNumber(): String? = sharedPrefs.lastDialedNumber

    private companion object {
        const val KEY_CONFIGURATION = "net.evvotec.sip.auth.SETTING_SIP_ACCOUNT_DATA"
        const val KEY_OUTDATED = "user_account_configuration_outdated"
    }
}

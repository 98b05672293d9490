/*
 * Contract for saving an app version string and reading back the one saved last.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface INotificationChannelsPrefs {
    fun getLastAppVersion(): String
    fun saveCurrentAppVersion()
}

/*
 * Read side for the adviser group name stored by PrefGroupNamesManager.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

interface IObsoletePrefGroupNamesProvider {
    fun getAdviserName(): String
}

/*
 * Write side for the adviser group name, which PrefFilesPackageRenamer fills.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

interface IObsoletePrefGroupNamesHolder {
    fun setAdviserName(name: String)
}

/*
 * Write side for four preference file names, which PrefFilesPackageRenamer.renamePrefFiles sets.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

interface IPrefGroupNamesHolder {
    fun setGenericName(name: String)
    fun setXmppDiscoInfoName(name: String)
    fun setXmppDiscoItemsName(name: String)
    fun setPermissionsName(name: String)
}

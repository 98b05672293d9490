/*
 * A single object implements both the write and the read interfaces. The names
 * PrefFilesPackageRenamer sets through the holders are therefore exactly what readers such as
 * TeleAgentPrefs get back through the providers. Each setter replaces any earlier value. Each
 * getter returns its field as stored, with no default.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

import javax.inject.Singleton

@Singleton
class PrefGroupNamesManager :
    IPrefGroupNamesHolder,
    IObsoletePrefGroupNamesHolder,
    IPrefGroupNamesProvider,
    IObsoletePrefGroupNamesProvider {

    /**
     * These are lateinit, so a getter called before its matching setter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefGroupGenericName: String
    private lateinit var prefGroupXmppDiscoInfoName: String
    private lateinit var prefGroupXmppDiscoItemsName: String
    private lateinit var prefGroupPermissionsName: String

    /**
     * Kept apart from the four current names and exposed only through the obsolete holder and
     * provider interfaces.
     */
    private lateinit var prefGroupAdviserName: String

    override fun setGenericName(name: String) {
        prefGroupGenericName = name
    }

    override fun getGenericName(): String {
        return prefGroupGenericName
    }

    override fun setXmppDiscoInfoName(name: String) {
        prefGroupXmppDiscoInfoName = name
    }

    override fun getXmppDiscoInfoName(): String {
        return prefGroupXmppDiscoInfoName
    }

    override fun setXmppDiscoItemsName(name: String) {
        prefGroupXmppDiscoItemsName = name
    }

    override fun getXmppDiscoItemsName(): String {
        return prefGroupXmppDiscoItemsName
    }

    override fun setPermissionsName(name: String) {
        prefGroupPermissionsName = name
    }

    override fun getPermissionsName(): String {
        return prefGroupPermissionsName
    }

    override fun setAdviserName(name: String) {
        prefGroupAdviserName = name
    }

    override fun getAdviserName(): String {
        return prefGroupAdviserName
    }
}

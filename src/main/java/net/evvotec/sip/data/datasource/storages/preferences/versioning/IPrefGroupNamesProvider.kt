/*
 * Read side for the four preference file names; TeleAgentPrefs uses the generic one.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

interface IPrefGroupNamesProvider {
    fun getGenericName(): String
    fun getXmppDiscoInfoName(): String
    fun getXmppDiscoItemsName(): String
    fun getPermissionsName(): String
}

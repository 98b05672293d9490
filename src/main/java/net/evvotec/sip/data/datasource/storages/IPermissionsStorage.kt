/*
 * Declares saving a permission string and checking whether it was saved.
 */
package net.evvotec.sip.data.datasource.storages

interface IPermissionsStorage {
    fun savePermission(permission: String)
    fun hasPermission(permission: String): Boolean
}

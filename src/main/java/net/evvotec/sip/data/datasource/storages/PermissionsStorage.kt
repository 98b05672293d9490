/*
 * Records permissions as requested in shared preferences. hasPermission answers only from that
 * stored requested flag, for the same permission string.
 */
package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

@StabilityInferred(parameters = 0)
class PermissionsStorage(
    private val prefs: ISharedPrefs
) : IPermissionsStorage {

    override fun savePermission(permission: String) {
        prefs.setPermissionRequested(permission)
    }

    override fun hasPermission(permission: String): Boolean = prefs.isPermissionRequested(permission)
}

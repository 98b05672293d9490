package net.evvotec.sipdata.utils

/**
 * An activity that asks for permissions through its manager and hands it the results.
 */
interface PermissionActivity {
    fun getPermissionsManager(): BasePermissionsManager
}

package net.evvotec.sipdata.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks runtime permissions and asks for them. A request code stands for a set of permissions;
 * the action given with a request is told the answer when the activity hands the result to
 * [handlePermissionsResult].
 */
open class BasePermissionsManager {

    interface PermissionAction {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    private val pendingActions = HashMap<Int, PermissionAction>()

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isPermissionGranted(context: Context, permission: String): Boolean = hasPermission(context, permission)

    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { hasPermission(context, it) }

    /**
     * True when all are granted already; otherwise asks for the missing ones and gives false.
     */
    fun checkAndRequestPermissions(activity: Activity, vararg permissions: String): Boolean {
        val missing = permissions.filterNot { hasPermission(activity, it) }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), CONTACTS_REQUEST_CODE)
        return false
    }

    /**
     * Asks for the permissions of [requestCode]; an action whose permissions are all granted
     * already is told so at once.
     */
    fun requestPermissions(activity: Activity, requestCode: Int, permissionAction: PermissionAction) {
        val permissions = permissionsFor(requestCode)
        if (hasPermissions(activity, *permissions)) {
            permissionAction.onPermissionGranted()
            return
        }
        pendingActions[requestCode] = permissionAction
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val action = pendingActions.remove(requestCode) ?: return
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (granted) action.onPermissionGranted() else action.onPermissionDenied()
    }

    protected open fun permissionsFor(requestCode: Int): Array<String> = when (requestCode) {
        CONTACTS_REQUEST_CODE -> contactPermissions
        else -> emptyArray()
    }

    companion object {
        const val CONTACTS_REQUEST_CODE = 253

        @JvmField
        val contactPermissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    }
}

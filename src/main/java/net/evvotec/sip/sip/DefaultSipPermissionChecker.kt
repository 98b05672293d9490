/*
 * Reports permission as granted only when PermissionsManager finds both RECORD_AUDIO and
 * READ_PHONE_STATE granted; && skips the second check when the first fails.
 */
package net.evvotec.sip.sip

import android.Manifest
import android.content.Context
import net.evvotec.sip.utils.permissions.PermissionsManager

class DefaultSipPermissionChecker(
    private val context: Context,
    private val permissionsManager: PermissionsManager
) : SipPermissionChecker {
    override fun hasPermission(): Boolean = permissionsManager.isPermissionGranted(
        context,
        Manifest.permission.RECORD_AUDIO
    ) && permissionsManager.isPermissionGranted(
        context,
        Manifest.permission.READ_PHONE_STATE
    )
}

/*
 * Requests Android runtime permission groups (camera, meeting audio with optional extras,
 * notifications) and reports the outcome through caller callbacks. A PermissionsRequest pairs a
 * launcher registered in advance with a mutable PermissionActions holder. Each start call
 * overwrites that holder's callbacks, then either invokes onAllow at once when everything is
 * already granted or launches the system prompt. For fragment-registered launchers, results flow
 * into onPermissionResults, which ignores optional denials, calls onDecline for the first required
 * denial and may offer a dialog leading to the app's settings page.
 */
package net.evvotec.anymeeting.common.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.R

/**
 * Empty below API 33, so a notification request there always counts as granted and invokes onAllow
 * without launching anything.
 */
private val notificationsPermission = if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else arrayOf()

private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

/**
 * Requested together with the meeting permissions, but a denial of any of these never counts as a
 * decline in onPermissionResults.
 */
private val optionalMeetingPermissions = if (Build.VERSION.SDK_INT >= 31) {
    arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE)
} else {
    arrayOf(Manifest.permission.READ_PHONE_STATE)
}

private val meetingPermissions = if (Build.VERSION.SDK_INT >= 31) {
    arrayOf(Manifest.permission.RECORD_AUDIO)
} else {
    arrayOf(Manifest.permission.RECORD_AUDIO)
}

/**
 * @return Null if all permissions are granted
 */
private fun getNotGrantedPermission(context: Context, permissions: Array<out String>): String? =
    permissions.firstOrNull { p -> ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED }

/**
 * @return True ~ all permissions are granted
 */
private fun checkAllGranted(context: Context, permissions: Array<out String>) =
    getNotGrantedPermission(context, permissions) == null

private fun isOptionalPermission(permission: String) = permission in optionalMeetingPermissions

private fun onPermissionResults(permissionActions: PermissionActions, fragment: Fragment, result: Map<String, Boolean>) {
    // An empty result map triggers neither callback.
    if (result.isEmpty()) {
        return
    }
    // Example: {RECORD_AUDIO=true, READ_PHONE_STATE=false} yields null, so onAllow runs;
    // {RECORD_AUDIO=false} yields RECORD_AUDIO and the decline path.
    val notGrantedPermission = result.entries.firstOrNull { entry ->
        !entry.value && !isOptionalPermission(entry.key)
    }?.key
    if (notGrantedPermission != null) {
        permissionActions.onDecline?.invoke()
        // After a denial, a false answer means the system will not prompt again, so the settings
        // dialog is the only remaining route to grant it.
        if (!fragment.shouldShowRequestPermissionRationale(notGrantedPermission)) {
            showDeclineDialog(fragment, notGrantedPermission)
        }
    } else {
        permissionActions.onAllow?.invoke()
    }
}

/**
 * The result callback is empty, so with this request only the already-granted path ever invokes
 * onAllow; callbacks never fire after a launch.
 */
fun ComponentActivity.prepareEmptyPermissionRequest(): PermissionsRequest<Array<String>> {
    return PermissionsRequest(
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {},
        PermissionActions()
    )
}

/**
 * The result lambda captures this same PermissionActions object that the start functions mutate,
 * so results use the callbacks from the most recent start call.
 */
private fun preparePermissionRequest(fragment: Fragment): PermissionsRequest<Array<String>> {
    val permissionActions = PermissionActions()
    return PermissionsRequest(
        fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            onPermissionResults(permissionActions, fragment, result)
        },
        permissionActions
    )
}

fun Fragment.preparePermissionsRequest() = preparePermissionRequest(this)

fun Fragment.startCameraPermissionsRequest(
    request: PermissionsRequest<Array<String>>,
    onAllow: (() -> Unit)? = null,
    onDeny: (() -> Unit)? = null,
    showRationale: (() -> Unit)? = null,
) {
    // A detached fragment has no context, so nothing is requested and no callback runs.
    context?.let { ctx ->
        ctx.startPermissionsRequest(
            request, cameraPermissions, onAllow, onDeny, showRationale
        )
    }
}

fun Fragment.startMeetingPermissionsRequest(
    request: PermissionsRequest<Array<String>>,
    onAllow: (() -> Unit)? = null,
    onDeny: (() -> Unit)? = null,
) {
    context?.let { ctx ->
        ctx.startPermissionsRequest(
            request, meetingPermissions + optionalMeetingPermissions, onAllow, onDeny
        )
    }
}

fun Context.startNotificationsPermissionRequest(
    request: PermissionsRequest<Array<String>>
) {
    startPermissionsRequest(request, notificationsPermission)
}

fun Context.startPermissionsRequest(
    request: PermissionsRequest<Array<String>>,
    permissions: Array<String>,
    onAllow: (() -> Unit)? = null,
    onDeny: (() -> Unit)? = null,
    showRationale: (() -> Unit)? = null,
) {
    // Assigned before the check so both the immediate path and the later result path use this
    // call's callbacks; passing null clears earlier ones.
    request.actions.onAllow = onAllow
    request.actions.onDecline = onDeny
    if (checkAllGranted(this, permissions)) {
        request.actions.onAllow?.invoke()
    } else {
        // Runs on every launch, regardless of shouldShowRequestPermissionRationale.
        showRationale?.invoke()
        request.launcher.launch(permissions)
    }
}

private fun showDeclineDialog(fragment: Fragment, permission: String) {
    // Other permissions, such as RECORD_AUDIO, fall back to the generic meeting message.
    val permissionExplanation = when (permission) {
        Manifest.permission.CAMERA -> {
            R.string.permission_explanation_camera_settings
        }

        Manifest.permission.READ_PHONE_STATE -> {
            R.string.permission_explanation_meeting_settings_pre_oreo
        }

        else -> {
            R.string.permission_explanation_meeting_settings
        }
    }
    showDeclineDialog(fragment, permissionExplanation)
}

private fun showDeclineDialog(fragment: Fragment, @StringRes messageId: Int) {
    val appName = EnvConfig.appName
    // No dialog appears when the fragment has no activity.
    fragment.activity?.let { activity ->
        val uri = Uri.fromParts("package", activity.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        MaterialAlertDialogBuilder(activity, R.style.AppDialogBase)
            .setMessage(fragment.getString(messageId, appName))
            .setPositiveButton(R.string.dialog_settings_btn) { _, _ ->
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.label_cancel, ::onDeclineDialogCancel)
            .show()
    }
}

private fun onDeclineDialogCancel(dialog: DialogInterface, which: Int) = Unit

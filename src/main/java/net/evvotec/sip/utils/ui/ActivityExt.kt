package net.evvotec.sip.utils.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import net.intermedia.mobile_callscape.R

/**
 * Tells that a permission the app needs is off and offers this app's settings page; [onCancel] runs
 * when the user declines.
 */
fun Activity.showAppSettingsDialog(onCancel: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(R.string.app_settings_dialog_message)
        .setPositiveButton(R.string.dialog_settings_btn) { _, _ ->
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
        .setOnCancelListener { onCancel() }
        .show()
}

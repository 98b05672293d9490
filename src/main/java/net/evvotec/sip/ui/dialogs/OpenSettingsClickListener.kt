package net.evvotec.sip.ui.dialogs

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Opens the system notification settings of the given package and closes the dialog.
 */
class OpenSettingsClickListener(
    private val dialog: DialogFragment,
    private val packageName: String,
    kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        v.context.startActivity(intent)
        dialog.dismiss()
    }
}

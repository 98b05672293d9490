package net.evvotec.anymeeting.common.ui

import android.os.Bundle

/**
 * Receives the buttons of the module's dialogs; id is the dialog's id, data its arguments and
 * inputs.
 */
interface DialogCallback {
    fun onDialogPositiveButton(id: String, data: Bundle) {}

    fun onDialogNegativeButton(id: String, data: Bundle) {}

    fun onDialogNeutralButton(id: String, data: Bundle) {}

    fun onDismiss(id: String, data: Bundle) {}
}

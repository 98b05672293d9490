/*
 * A dialog button handler that only dismisses the dialog it was clicked in.
 */
package net.evvotec.anymeeting.calendar.ui.widgets

import android.content.DialogInterface

/** Closes the dialog. */
class CancelClickListener(private val requestCode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

package net.evvotec.anymeeting.calendar.ui.widgets

import android.content.Context
import android.content.DialogInterface
import net.evvotec.sip.utils.IntentUtils

/** Dials [phoneNumber] with another dialer app (the number can't be called from this app). */
class AddNumberClickListener(
    private val requestCode: Int,
    private val phoneNumber: String?,
    private val context: Context,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        IntentUtils.dialNumber(context, phoneNumber)
    }
}

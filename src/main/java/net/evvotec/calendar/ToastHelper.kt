package net.evvotec.calendar

import android.content.Context
import androidx.annotation.StringRes
import net.evvotec.sip.utils.ui.ToastExt

object ToastHelper {

    /** Shows the text of [messageId] for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun show(context: Context?, @StringRes messageId: Int, duration: Int) =
        ToastExt.showToastById(context, messageId, duration)
}

package net.evvotec.sip.ui.widgets

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** A snack bar to show: its message, duration and an optional action. */
class SnackBarHelper private constructor(
    private val message: String?,
    @StringRes private val messageRes: Int,
    private val duration: Int
) {
    constructor(message: String, duration: Int) : this(message, 0, duration)
    constructor(@StringRes messageRes: Int, duration: Int) : this(null, messageRes, duration)

    @JvmField
    var actionTextRes: Int? = null

    @JvmField
    var actionListener: View.OnClickListener? = null

    /** Shows the snack bar from view; nothing happens without a view. */
    fun show(view: View?) {
        view ?: return
        val text = message ?: view.context.getString(messageRes)
        val snackbar = Snackbar.make(view, text, duration)
        val action = actionTextRes
        if (action != null) {
            snackbar.setAction(action, actionListener)
        }
        snackbar.show()
    }
}

package net.evvotec.anymeeting.extensions.ui

import android.view.View
import android.view.WindowInsets

/**
 * Reports one inset of the window to [callback] and hands the insets on unchanged: with [mode] 0 the
 * keyboard's height, with any other mode the height of the system bars at the bottom.
 */
class InsetsCallbackListener(
    private val callback: (Int) -> Unit,
    private val mode: Int
) : View.OnApplyWindowInsetsListener {

    constructor(callback: (Int) -> Unit) : this(callback, 0)

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val type = if (mode == 0) WindowInsets.Type.ime() else WindowInsets.Type.systemBars()
        callback(insets.getInsets(type).bottom)
        return insets
    }
}

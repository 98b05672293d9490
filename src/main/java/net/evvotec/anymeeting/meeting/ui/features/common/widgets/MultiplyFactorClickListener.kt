/*
 * Lets a button step the factor held in a VideoStreamsSettingView's multiplyVideoFactor field down
 * or up by one, keeping it within 0 to 999. Each click drops focus from the field, parses its
 * text, sends the new value to the view's factorChangeListener and then writes it back to the
 * field.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.text.TextUtils
import android.view.View

/**
 * Any action other than Action.DECREMENT takes the increment branch.
 */
class MultiplyFactorClickListener(
    private val settingView: VideoStreamsSettingView,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            Action.DECREMENT -> {
                with(settingView.binding) {
                    // Dropping focus fires the view's focus listener, which may report the typed
                    // value before the stepped one.
                    multiplyVideoFactor.clearFocus()
                    val multiplyFactorText = multiplyVideoFactor.text.toString()
                    // Text that is empty or not all digits leaves the field unchanged and notifies
                    // no one.
                    if (multiplyFactorText.isNotEmpty() && TextUtils.isDigitsOnly(multiplyFactorText)) {
                        val factor = Integer.valueOf(multiplyFactorText)
                        val new = factor - 1
                        // Stops at zero: "0" gives -1, which becomes 0.
                        val value = if (new >= 0) new else 0
                        settingView.factorChangeListener?.invoke(value)
                        multiplyVideoFactor.setText(value.toString())
                    }
                }
            }
            else -> {
                with(settingView.binding) {
                    multiplyVideoFactor.clearFocus()
                    val multiplyFactorText = multiplyVideoFactor.text.toString()
                    if (multiplyFactorText.isNotEmpty() && TextUtils.isDigitsOnly(multiplyFactorText)) {
                        var value = Integer.valueOf(multiplyFactorText) + 1
                        // Caps the value, so "999" gives 1000, which becomes 999.
                        if (value > 999) { // todo: where 999 from?
                            value = 999
                        }
                        settingView.factorChangeListener?.invoke(value)
                        multiplyVideoFactor.setText(value.toString())
                    }
                }
            }
        }
    }

    object Action {
        const val DECREMENT = 0
        const val INCREMENT = 1
    }
}

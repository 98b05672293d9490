package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/**
 * The dial pad's number field: typed through the pad's own keys, so the soft keyboard never
 * opens. It can drop its hint once touched.
 */
class DialpadEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    private var clearHintOnClick = false

    init {
        showSoftInputOnFocus = false
    }

    fun setClearHintOnClick(clearHint: Boolean) {
        clearHintOnClick = clearHint
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (clearHintOnClick && event.action == MotionEvent.ACTION_UP) hint = null
        return super.onTouchEvent(event)
    }
}

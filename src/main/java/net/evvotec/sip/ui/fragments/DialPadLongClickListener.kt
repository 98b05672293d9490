package net.evvotec.sip.ui.fragments

import android.view.KeyEvent
import android.view.View
import net.intermedia.mobile_callscape.R

/**
 * Long presses on the dial pad: 0 types "+", * a pause (","), # a wait (";"), and delete clears
 * the whole number.
 */
class DialPadLongClickListener(private val fragment: DialPadFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.zeroBtn -> fragment.sendKeyEvent(KeyEvent.KEYCODE_PLUS)
            R.id.starBtn -> fragment.sendKeyEvent(KeyEvent.KEYCODE_COMMA)
            R.id.poundBtn -> fragment.sendKeyEvent(KeyEvent.KEYCODE_SEMICOLON)
            R.id.delBtn -> fragment.clearNumber()
            else -> return false
        }
        return true
    }
}

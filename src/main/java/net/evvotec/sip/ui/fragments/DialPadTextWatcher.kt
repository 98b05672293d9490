/*
 * Keeps the dial pad in step with its number field: after each edit it reports the full text to
 * the fragment's TextChangeListener and shows or hides the add or delete button, depending on mode
 * and on whether the text is empty.
 */
package net.evvotec.sip.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class DialPadTextWatcher(private val fragment: DialPadFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        fragment.textChangeListener?.onNumberChanged(s.toString())
        // In swipe-to-call mode, neither button is touched here.
        if (fragment.mode == DialPadFragment.DEFAULT_MODE) {
            fragment.addButton!!.visibility =  if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
        if (fragment.mode == DialPadFragment.MODE_SENDSMS) {
            fragment.deleteButton!!.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

}

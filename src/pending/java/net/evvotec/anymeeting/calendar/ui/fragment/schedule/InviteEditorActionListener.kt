/*
 * Turns the keyboard's Next action on the email field into a call to fragment.parseAndAddEmails
 * with the field's full text.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class InviteEditorActionListener(
  val fragment: InviteAttendeesFragment
) : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return when (actionId) {
      // Whatever parseAndAddEmails returns tells the editor whether the action was handled, and
      // other actions return false.
      EditorInfo.IME_ACTION_NEXT -> fragment.parseAndAddEmails(v.text.toString(), addInvalid = true)
      else -> false
    }
  }
}

/*
 * Handles editor actions from a text field for one of two fragments, casting the stored Fragment
 * only when an action arrives. Returning true consumes the action. The attendees branch consumes
 * every action, while the chat branch consumes only a search action or an Enter key press.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import net.evvotec.anymeeting.extensions.ui.hideKeyboard
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import net.evvotec.sipdata.utils.log.AppFeature

class EditorActionListener(
    fragment: Fragment,
    private val type: Int
) : TextView.OnEditorActionListener {
    private val fragment: Fragment = fragment

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Type 0 serves the attendees screen, any other type the chat search field
        when (type) {
            0 -> {
                val f = fragment as MeetingAttendeesFragment
                f.hideKeyboard()
                return true
            }

            else -> {
                val presenter = (fragment as ChatFragment).chatPresenter
                val searchString = v.text.toString()
                // The query is logged on every callback, including ones that do not start a
                // search.
                presenter.logger.log("[searchString:$searchString]", AppFeature.User.Messaging.Search)
                // A hardware Enter sends both a down and an up event. Matching only ACTION_DOWN
                // runs the search once per press, and the up event returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    presenter.chatInteractor.search(searchString)
                    return true
                }
                return false
            }
        }
    }

}

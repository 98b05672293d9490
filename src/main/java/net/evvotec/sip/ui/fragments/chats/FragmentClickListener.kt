/*
 * Runs one of four click actions chosen by an integer code, casting the host and payload to
 * whatever types that action needs.
 */
package net.evvotec.sip.ui.fragments.chats

import android.text.Editable
import android.view.View
import com.google.android.material.snackbar.Snackbar
import net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment
import net.evvotec.sip.ui.fragments.main.MainFragment
import net.evvotec.sip.ui.mvp.presenters.main.MainFragmentPresenter

/** Click listener shared by several screens; [actionType] selects which action runs. */
class FragmentClickListener(
    private val actionType: Int,
    private val host: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A host or payload of the wrong type for the code throws ClassCastException. Any code
        // other than 0, 1 or 2 (for example 3 or -1) is handled as a MainFragment top-bar click.
        when (actionType) {
            0 -> (host as ChatFragment).presenter.onStickerSelected(payload as String)
            1 -> (host as ChatFragment).presenter.onMentionSelected(payload as Editable)
            // The Snackbar is dismissed first, and only then does the contact card presenter's
            // subject emit Unit.
            2 -> {
                (host as Snackbar).dismiss()
                (payload as ContactCardFragment).contactCardFragmentPresenter.snackbarActionSubject.onNext(Unit)
            }
            else -> {
                (host as MainFragment).presenter.onTopBarClick(payload as MainFragmentPresenter.TopBarClickAction)
            }
        }
    }
}

/*
 * Handles keyboard actions from the key input field on two screens. The constructor's type picks
 * which fragment and binding classes the arguments are cast to. On IME_ACTION_GO it reads the
 * field's text and passes it to that fragment's view model submitKey, returning true. Any other
 * action returns false, so the action goes on to default handling.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.attendee

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import net.evvotec.anymeeting.meeting.databinding.DialogE2eeEnableHostFlowBinding
import net.evvotec.anymeeting.meeting.databinding.FragmentEndToEndAttendeeBinding
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.EnableEndToEndHostDialogFragment

// type 0: attendee key screen, otherwise: host enable dialog
class EditorActionListener(
    private val fragment: Fragment,
    private val binding: ViewBinding,
    private val type: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (type) {
            0 -> {
                // These casts also let the compiler treat fragment and binding as the concrete
                // types below; if they do not match type, a ClassCastException is thrown.
                fragment as EndToEndAttendeeFragment
                binding as FragmentEndToEndAttendeeBinding

                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        // Returning true marks the GO action as handled.
                        fragment.viewModel.submitKey(binding.keyInput.text.toString())
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // Any type other than 0, such as 1 or -1, takes this host dialog branch.
                fragment as EnableEndToEndHostDialogFragment
                binding as DialogE2eeEnableHostFlowBinding

                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        // Reads the same keyInput field as the attendee branch, but through the
                        // host dialog's binding.
                        fragment.viewModel.submitKey(binding.keyInput.text.toString())
                        true
                    }
                    else -> false
                }
            }
        }
    }
}

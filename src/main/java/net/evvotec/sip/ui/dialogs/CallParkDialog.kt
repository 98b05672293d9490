/*
 * An alert showing the answer to parking a call, with a fixed title and a single OK button; the
 * caller sets message before show.
 */
package net.evvotec.sip.ui.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import net.intermedia.mobile_callscape.R

/** Shows what the server answered to parking a call (the SIP error text). */
class CallParkDialog : BaseDialogFragment() {

    class Builder(activity: FragmentActivity) : BaseDialogFragment.Builder<Config>(activity, Config()) {
        /**
         * Reads and writes config.message directly, so the last value set before show is the one
         * displayed.
         */
        var message: String?
            get() = config.message
            set(value) { config.message = value }

        init {
            tag("CallParkDialog")
            setTitle(R.string.dialog_call_park_title)
            // The negative id is 0, so only the OK button appears.
            setButtons(android.R.string.ok, 0)
        }

        override fun createDialog(): DialogFragment = CallParkDialog()
    }
}

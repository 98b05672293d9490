/*
 * Shows the result of a capture in dialogs handled through the floating listener button. The
 * failure path clears the current dialog fragment and then shows one built from the fail layout.
 * The success path reuses the progress dialog that is already showing and swaps in the success
 * layout on the UI thread.
 */
package sdk.pendo.io.z8

import android.app.DialogFragment
import android.os.Handler
import android.view.View
import android.widget.ImageView
import sdk.pendo.io.R
import sdk.pendo.io.n8.c
import sdk.pendo.io.views.listener.FloatingListenerButton

class a_2 {
    // Delay in milliseconds before the success dialog is cleared
    private val a = 5000
    /**
     * Tag under which the failure dialog fragment is shown.
     */
    private val b = "error"

    fun a() {
        FloatingListenerButton.clearDialogFragment()
        val dialogFragment : DialogFragment = sdk.pendo.io.h8.a_2.a(
            R.layout.pnd_capture_fail,
            R.id.imageViewFail
        )
        dialogFragment.show(c.g()?.f()?.fragmentManager, b)
    }

    // Swaps the showing progress dialog to the success layout, which clears itself after the delay or on click
    fun b() {
        // With no activity there is no UI thread to post to, so the dialog is cleared instead.
        val activity = c.g().f()
        if (activity == null) {
            FloatingListenerButton.clearDialogFragment()
            return
        }
        val progressDialog = FloatingListenerButton.getProgressDialog()
        activity.runOnUiThread {
            val dialog = progressDialog?.dialog
            // If the progress dialog is missing or hidden, nothing is shown and no timer starts.
            if (dialog != null && dialog.isShowing) {

                dialog.setContentView(R.layout.pnd_capture_successful)

                // Handler() binds to the calling thread's looper, which here is the UI thread, so
                // the clear runs there 5000 ms later.
                Handler().postDelayed(
                    { FloatingListenerButton.clearDialogFragment() }, a.toLong()
                )

                val imageSuccess = dialog.findViewById<View>(R.id.imageViewSuccess) as ImageView

                val parentImageSuccess = imageSuccess.parent as View

                // The listener sits on the image's parent, so a tap anywhere in that container
                // clears the dialog.
                parentImageSuccess.setOnClickListener {
                    FloatingListenerButton.clearDialogFragment()
                }

                dialog.show()
            }
        }
    }
}

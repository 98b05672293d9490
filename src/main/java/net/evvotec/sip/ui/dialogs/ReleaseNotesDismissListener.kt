/*
 * Closes the release notes dialog whenever the view is clicked.
 */
package net.evvotec.sip.ui.dialogs

import android.view.View

class ReleaseNotesDismissListener(
    private val dialog: ReleaseNotesDialog,
    kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens the bottom sheet fully expanded once it is shown, so the whole notice is visible without
 * dragging.
 */
class DialogShowListener(private val dialog: BottomSheetDialog, kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

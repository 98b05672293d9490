/*
 * Closes the chats chooser when its bottom sheet is hidden, and hides the keyboard when the sheet
 * leaves the expanded state. It remembers the last state it saw in order to detect that change.
 */
package net.evvotec.sip.ui.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ChatsChooserDialogSheetCallback(
    val dialog: ChatsChooserDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Built in the show listener right after bottomSheetBehavior is set, so the first value is the
     * sheet's current state.
     */
    var previousState: Int = dialog.bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // do nothing
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val presenter = dialog.mPresenter
        when {
            newState == BottomSheetBehavior.STATE_HIDDEN -> presenter.viewState?.closeFragment()
            // Hidden takes precedence. For example, going from EXPANDED to COLLAPSED hides the
            // keyboard, while going from COLLAPSED to EXPANDED does not.
            previousState == BottomSheetBehavior.STATE_EXPANDED &&
                newState != previousState -> presenter.viewState?.setKeyboardShown(false)
        }
        previousState = newState
    }
}

/*
 * Gives dialog fragments a transparent window and sizes it by device type. On tablets an
 * AppCompatDialog is sized from two dimension resources. On phones the default dialog is stretched
 * to fill the screen with dimming turned off. The style is set in onCreate before the dialog is
 * built, and the window is sized in onViewCreated once the dialog exists.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.isTablet

/**
 * Base fragment for dialog fragments with a transparent window background.
 * Fills the whole screen without dimming on phones; on tablets it is shown
 * as a dialog of fixed size.
 */
abstract class BaseDialogFragment : DialogFragment(R.layout.fragment_schedule_navigation) {

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentStyle)
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unlike the bottom-sheet base, this override is not final, so a subclass may return
        // another dialog; the window sizing in onViewCreated still applies to whatever dialog is
        // returned.
        return if (isTablet) {
            AppCompatDialog(requireContext(), theme)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is shown as an embedded view rather than as a dialog,
        // and then no window settings are applied.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isTablet) {
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.dialog_tablet_width),
                    resources.getDimensionPixelSize(R.dimen.dialog_tablet_height)
                )
            } else {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A dim amount of zero leaves the content behind the full-screen window
                // undarkened.
                setDimAmount(0F)
            }
        }
    }
}

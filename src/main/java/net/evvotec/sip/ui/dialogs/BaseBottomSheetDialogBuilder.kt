package net.evvotec.sip.ui.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows a bottom sheet under its tag. With a fragment, the sheet reports to it (target fragment)
 * and is shown in its fragment manager; otherwise in the activity's.
 */
abstract class BaseBottomSheetDialogBuilder(
    private val fragment: Fragment?,
    private val activity: FragmentActivity?
) {
    abstract fun createDialog(): BottomSheetDialogFragment

    abstract fun getDialogTag(): String

    open fun createArguments(): Bundle = Bundle()

    @Suppress("DEPRECATION")
    fun show(): BottomSheetDialogFragment {
        val dialog = createDialog()
        dialog.arguments = createArguments()
        val manager = if (fragment != null) {
            dialog.setTargetFragment(fragment, 0)
            fragment.parentFragmentManager
        } else {
            requireNotNull(activity) { "A fragment or an activity is needed" }.supportFragmentManager
        }
        dialog.show(manager, getDialogTag())
        return dialog
    }
}

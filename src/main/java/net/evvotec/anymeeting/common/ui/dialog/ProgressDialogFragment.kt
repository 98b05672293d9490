/*
 * Shows a dialog with the argument text as title and a spinner as its only view. It has no buttons
 * and sends no result, so whoever showed it has to dismiss it.
 */
package net.evvotec.anymeeting.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.evvotec.anymeeting.common.R

/**
 * A dialog with a spinner and a text, that the user can't cancel.
 */
class ProgressDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_TEXT = "arg_text"

        fun newInstance(text: String): ProgressDialogFragment = ProgressDialogFragment().apply {
            arguments = bundleOf(ARG_TEXT to text)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set inside onCreateDialog so it holds after recreation too; back presses and outside
        // touches don't close it.
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext(), R.style.AppDialogBase)
            .setTitle(requireArguments().getString(ARG_TEXT))
            .setView(ProgressBar(requireContext()))
            .create()
    }
}

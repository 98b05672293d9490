/*
 * Builds a password prompt whose id, title, prefilled text and error message travel in its
 * arguments. OK returns the typed text through setDialogResult under ARG_PASSWORD, the same key
 * that holds the prefill. Cancel returns only the id and action.
 */
package net.evvotec.anymeeting.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.common.ui.DialogActionType

/**
 * Asks for a meeting password; OK hands it back as "ARG_PASSWORD".
 */
class PasswordDialogFragment : DialogFragment() {

    companion object {
        const val ARG_PASSWORD = "ARG_PASSWORD"
        private const val ARG_ID = "arg_id"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_ERROR = "arg_error"

        fun newInstance(
            id: String,
            @StringRes title: Int,
            initialText: String?,
            @StringRes error: Int?
        ): PasswordDialogFragment = PasswordDialogFragment().apply {
            arguments = bundleOf(
                ARG_ID to id,
                ARG_TITLE to title,
                ARG_PASSWORD to initialText,
                ARG_ERROR to error
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val input = EditText(requireContext()).apply {
            id = R.id.passwordEditText
            // The password variation masks the typed characters.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Prefills only on first creation, so a recreated dialog keeps what was typed.
            if (savedInstanceState == null) setText(args.getString(ARG_PASSWORD))
            // A null error is stored as null, which getInt reads as 0, so 0 means no error. Any
            // other id is shown as the field's error text.
            args.getInt(ARG_ERROR).takeIf { it != 0 }?.let { error = getString(it) }
        }
        val id = args.getString(ARG_ID).orEmpty()
        return MaterialAlertDialogBuilder(requireContext(), R.style.AppDialogBase)
            .setTitle(args.getInt(ARG_TITLE))
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                setDialogResult(id, DialogActionType.POSITIVE) { putString(ARG_PASSWORD, input.text.toString()) }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                setDialogResult(id, DialogActionType.NEGATIVE) {}
            }
            .create()
    }
}

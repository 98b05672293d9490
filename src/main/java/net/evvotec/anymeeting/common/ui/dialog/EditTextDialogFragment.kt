/*
 * Builds a text-entry dialog from resource ids and limits stored in its arguments, and hands the
 * entered text back through setDialogResult. The initial text is stored under the same "edit_text"
 * key that carries the result. It is put into the field only on first creation, because after
 * recreation the field, which has a fixed id, restores its own text. maxTextLength both caps the
 * input and sets the counter's maximum.
 */
package net.evvotec.anymeeting.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.common.ui.DialogActionType

/**
 * Asks for a line of text of at most maxTextLength characters; the positive button hands it back
 * as "edit_text".
 */
class EditTextDialogFragment : DialogFragment() {

    companion object {
        /**
         * Public because callers read the result text under this key.
         */
        const val ARG_EDIT_TEXT = "edit_text"
        private const val ARG_ID = "arg_id"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_HINT = "arg_hint"
        private const val ARG_POSITIVE = "arg_positive"
        private const val ARG_NEGATIVE = "arg_negative"
        private const val ARG_MAX_LENGTH = "arg_max_length"
        private const val ARG_COUNTER = "arg_counter"

        fun newInstance(
            id: String,
            @StringRes title: Int,
            initialText: String?,
            @StringRes hint: Int,
            @StringRes positiveButton: Int,
            @StringRes negativeButton: Int,
            maxTextLength: Int,
            showTextCounter: Boolean
        ): EditTextDialogFragment = EditTextDialogFragment().apply {
            arguments = bundleOf(
                ARG_ID to id,
                ARG_TITLE to title,
                ARG_EDIT_TEXT to initialText,
                ARG_HINT to hint,
                ARG_POSITIVE to positiveButton,
                ARG_NEGATIVE to negativeButton,
                ARG_MAX_LENGTH to maxTextLength,
                ARG_COUNTER to showTextCounter
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // For example, with 20 the length filter drops characters past the twentieth and the
        // counter, when enabled, shows n/20.
        val maxLength = args.getInt(ARG_MAX_LENGTH)
        val layout = TextInputLayout(requireContext()).apply {
            hint = getString(args.getInt(ARG_HINT))
            isCounterEnabled = args.getBoolean(ARG_COUNTER)
            counterMaxLength = maxLength
        }
        val input = EditText(layout.context).apply {
            id = R.id.editText
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            // Only on first creation, so a recreated dialog keeps what the user typed.
            if (savedInstanceState == null) setText(args.getString(ARG_EDIT_TEXT))
        }
        layout.addView(input)
        val id = args.getString(ARG_ID).orEmpty()
        // The negative button sends only the id and action. Closing the dialog without a button
        // sends nothing.
        return MaterialAlertDialogBuilder(requireContext(), R.style.AppDialogBase)
            .setTitle(args.getInt(ARG_TITLE))
            .setView(layout)
            .setPositiveButton(args.getInt(ARG_POSITIVE)) { _, _ ->
                setDialogResult(id, DialogActionType.POSITIVE) { putString(ARG_EDIT_TEXT, input.text.toString()) }
            }
            .setNegativeButton(args.getInt(ARG_NEGATIVE)) { _, _ ->
                setDialogResult(id, DialogActionType.NEGATIVE) {}
            }
            .create()
    }
}

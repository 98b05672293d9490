/*
 * Builds a Material alert from texts resolved into its arguments when it is created, and reports
 * the pressed button through setDialogResult with the caller's data bundle plus the check box
 * state. newInstance resolves every StringWrapper against the given context, so onCreateDialog
 * reads back plain strings. The box state lives in checked, which is saved across recreation and
 * read back before the list is built. A button whose text is null is never added.
 */
package net.evvotec.anymeeting.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.common.ui.DialogActionType
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

/**
 * An alert with up to three buttons and an optional check box; the pressed button goes back to
 * the fragment that showed it, with the dialog's data and "check_box" (the box's state).
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * STATE_CHECKED is both the saved-state key and the result key under which the box state
     * reaches the caller.
     */
    companion object {
        private const val ARG_ID = "arg_id"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CHECK_BOX = "arg_check_box"
        private const val ARG_ACCEPT = "arg_accept"
        private const val ARG_NEUTRAL = "arg_neutral"
        private const val ARG_CANCEL = "arg_cancel"
        private const val ARG_STYLE = "arg_style"
        private const val ARG_DATA = "arg_data"
        private const val STATE_CHECKED = "check_box"

        fun newInstance(
            context: Context,
            id: String,
            message: StringWrapper? = null,
            title: StringWrapper? = null,
            checkBox: StringWrapper? = null,
            acceptButton: StringWrapper? = null,
            neutralButton: StringWrapper? = null,
            cancelButton: StringWrapper? = null,
            style: Int? = null,
            data: Bundle? = null
        ): AlertDialogFragment = AlertDialogFragment().apply {
            // A null style falls back to R.style.AppDialogBase, so onCreateDialog always finds a
            // style id under ARG_STYLE.
            arguments = bundleOf(
                ARG_ID to id,
                ARG_MESSAGE to message?.resolve(context),
                ARG_TITLE to title?.resolve(context),
                ARG_CHECK_BOX to checkBox?.resolve(context),
                ARG_ACCEPT to acceptButton?.resolve(context),
                ARG_NEUTRAL to neutralButton?.resolve(context),
                ARG_CANCEL to cancelButton?.resolve(context),
                ARG_STYLE to (style ?: R.style.AppDialogBase),
                ARG_DATA to data
            )
        }

        /**
         * A null message id becomes the empty string, the same value sendResult hands back when
         * ARG_ID holds nothing.
         */
        fun newInstance(context: Context, message: AlertMessage): AlertDialogFragment =
            newInstance(
                context,
                message.id.orEmpty(),
                message.message,
                message.title,
                message.checkBox,
                message.acceptButton,
                message.neutralButton,
                message.cancelButton,
                message.style,
                message.data
            )
    }

    private var checked = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Restores the box state after recreation; a new dialog starts unchecked.
        checked = savedInstanceState?.getBoolean(STATE_CHECKED) ?: false
        return MaterialAlertDialogBuilder(requireContext(), args.getInt(ARG_STYLE)).apply {
            args.getString(ARG_TITLE)?.let { setTitle(it) }
            val checkBox = args.getString(ARG_CHECK_BOX)
            if (checkBox != null) {
                // A dialog's list replaces its message, so the message goes to the title then.
                args.getString(ARG_MESSAGE)?.let { setTitle(it) }
                // The check box is a one-item multi-choice list whose listener only records the
                // state, so the state is read when a button is pressed.
                setMultiChoiceItems(arrayOf(checkBox), booleanArrayOf(checked)) { _, _, isChecked ->
                    checked = isChecked
                }
            } else {
                args.getString(ARG_MESSAGE)?.let { setMessage(it) }
            }
            // Each button is added only when its text was given; for example, with only
            // acceptButton set the dialog has a single positive button.
            args.getString(ARG_ACCEPT)?.let { setPositiveButton(it) { _, _ -> sendResult(DialogActionType.POSITIVE) } }
            args.getString(ARG_NEUTRAL)?.let { setNeutralButton(it) { _, _ -> sendResult(DialogActionType.NEUTRAL) } }
            args.getString(ARG_CANCEL)?.let { setNegativeButton(it) { _, _ -> sendResult(DialogActionType.NEGATIVE) } }
        }.create()
    }

    /**
     * Keeps the box state so a recreated dialog shows and reports the same choice.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_CHECKED, checked)
    }

    /**
     * The caller's data is copied first and STATE_CHECKED is written after it, so a "check_box"
     * key in the caller's data is overwritten by the box state.
     */
    private fun sendResult(type: DialogActionType) {
        val args = requireArguments()
        setDialogResult(args.getString(ARG_ID).orEmpty(), type) {
            args.getBundle(ARG_DATA)?.let { putAll(it) }
            putBoolean(STATE_CHECKED, checked)
        }
    }
}

package net.evvotec.sip.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Single-choice dialog driven by a Config kept in its arguments. Picking an item confirms it at
 * once: ChooserClickListener passes the position and Config.tag to the target fragment's or the
 * activity's OnConfirmCallback.
 */
class SingleChoiceDialog : DialogFragment() {

    interface OnConfirmCallback {
        fun onConfirm(position: Int, tag: String)
    }

    /** What the dialog shows: a title, its items and the position checked at start (-1: none). */
    class Config(val args: Bundle = Bundle()) {
        var tag: String
            get() = args.getString(ARG_TAG, DEFAULT_TAG)
            set(value) = args.putString(ARG_TAG, value)

        var title: String?
            get() = args.getString(ARG_TITLE)
            set(value) = args.putString(ARG_TITLE, value)

        var items: Array<String>
            get() = args.getStringArray(ARG_ITEMS) ?: emptyArray()
            set(value) = args.putStringArray(ARG_ITEMS, value)

        var checkedItem: Int
            get() = args.getInt(ARG_CHECKED, -1)
            set(value) = args.putInt(ARG_CHECKED, value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = Config(arguments ?: Bundle())
        return AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setSingleChoiceItems(config.items, config.checkedItem, ChooserClickListener(1, this, config))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TAG = "tag"
        private const val ARG_TITLE = "title"
        private const val ARG_ITEMS = "items"
        private const val ARG_CHECKED = "checked_item"
        const val DEFAULT_TAG = "SingleChoiceDialog"
    }
}

package net.evvotec.anymeeting.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable

/**
 * A list of options of which one is checked; picking one closes the dialog and hands the item,
 * with the dialog's tag, to the listener given to [newInstance]. The listener is held by this
 * instance only, so a choice made in a dialog the system recreated reaches no one.
 */
class SingleChoiceDialogFragment : DialogFragment() {

    data class Item(val id: Int, val title: String?) : Serializable

    interface Listener {
        fun onDialogItemSelected(tag: String?, item: Item?)
    }

    private var requestListener: Listener? = null

    companion object {
        private const val ARG_FIRST_OPTION_TITLE = "arg_first_option_title"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_ITEMS = "arg_items"
        private const val ARG_SELECTED = "arg_selected"
        private const val ARG_TAG = "arg_tag"

        /** [firstOptionTitle], when given, is shown in place of the first item's own title. */
        fun newInstance(
            firstOptionTitle: String?,
            title: String?,
            items: List<Item>,
            selectedItem: Int?,
            tag: String?,
            requestListener: Listener?
        ): SingleChoiceDialogFragment = SingleChoiceDialogFragment().apply {
            arguments = bundleOf(
                ARG_FIRST_OPTION_TITLE to firstOptionTitle,
                ARG_TITLE to title,
                ARG_ITEMS to ArrayList(items),
                ARG_SELECTED to (selectedItem ?: -1),
                ARG_TAG to tag
            )
            this.requestListener = requestListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = args.getSerializable(ARG_ITEMS) as? List<Item> ?: emptyList()
        val firstOptionTitle = args.getString(ARG_FIRST_OPTION_TITLE)
        val labels = items.mapIndexed { index, item ->
            if (index == 0 && firstOptionTitle != null) firstOptionTitle else item.title.orEmpty()
        }.toTypedArray()
        val tag = args.getString(ARG_TAG)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setSingleChoiceItems(labels, args.getInt(ARG_SELECTED, -1)) { dialog, which ->
                requestListener?.onDialogItemSelected(tag, items.getOrNull(which))
                dialog.dismiss()
            }
            .create()
    }
}

/*
 * Shows a single-choice dialog for picking the notes recipient, ALL or HOST_ONLY, and preselects
 * the recipient passed under the "value" argument. Tapping an item stores its index, passes the
 * matching recipient to selectionCallback and dismisses the dialog. That callback sits in the
 * companion object, so every instance shares it, and it must be set before a tap.
 */
package net.evvotec.anymeeting.meeting.ui.features.notes.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient

class ChooseNotesRecipientDialog: DialogFragment() {
    private var selectedPosition: Int = 0
    private val notesRecipients: ArrayList<NotesRecipient> = arrayListOf(
        NotesRecipient.ALL,
        NotesRecipient.HOST_ONLY
    )
    private val selectItemListener = { dialog: DialogInterface, which: Int ->
        selectedPosition = which
        selectionCallback?.invoke(notesRecipients[selectedPosition])
        dismiss()
    }

    companion object {
        var selectionCallback: ((NotesRecipient) -> Unit)? = null
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments
        if (bundle != null) {
            // The cast is to a non-null type, so any arguments bundle that is present must hold a
            // NotesRecipient under "value".
            val selectedValue = bundle.getSerializable("value") as NotesRecipient
            notesRecipients.forEachIndexed { index, notesRecipient ->
                if (notesRecipient == selectedValue) selectedPosition = index
            }
        }
        // The labels follow the order of notesRecipients, so a tapped label's index is the index
        // the listener uses to pick the recipient.
        val stringList = notesRecipients.map {
            when (it) {
                NotesRecipient.ALL -> getString(R.string.dialog_choose_notes_recipient_all)
                NotesRecipient.HOST_ONLY -> getString(R.string.dialog_choose_notes_recipient_host_only)
            }
        }
        return MaterialAlertDialogBuilder(requireContext(), R.style.AppDialogBase)
            .setTitle(R.string.dialog_choose_notes_recipient_title)
            .setSingleChoiceItems(stringList.toTypedArray(), selectedPosition, selectItemListener)
            .create()
    }
}

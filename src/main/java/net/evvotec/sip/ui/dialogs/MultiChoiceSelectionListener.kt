package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface

class MultiChoiceSelectionListener(
    private val selection: BooleanArray,
    private val kind: Int
) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(di: DialogInterface, which: Int, isChecked: Boolean) {
        // which must be a valid index into selection, or the write throws.
        selection[which] = isChecked
    }
}

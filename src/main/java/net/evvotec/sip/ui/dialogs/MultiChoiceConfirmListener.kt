package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface

class MultiChoiceConfirmListener(
    private val dialog: MultiChoiceDialog,
    private val config: MultiChoiceDialog.Config,
    private val selection: BooleanArray
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // The target fragment's callback takes precedence over the activity's. If neither
        // implements it, error() throws IllegalStateException.
        val listener = dialog.targetFragment as? MultiChoiceDialog.OnConfirmCallback
            ?: dialog.activity as? MultiChoiceDialog.OnConfirmCallback
            ?: error("Neither target fragment and activity doesn't implement OnConfirmCallback!")
        // The button index (which) is not passed on, only the checked state of every item.
        listener.onConfirm(
            config.tag,
            selection
        )
    }
}

/*
 * Routes a list-dialog click to one of two dialogs, chosen by kind, with target and extra cast to
 * the types that dialog needs. Kind 0 reads the tapped item from the chooser's adapter, hands it
 * to the chooser's listener and dismisses. Any other kind passes the tapped position and the
 * config tag to whichever host implements the confirm callback.
 */
package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface

class ChooserClickListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, position: Int) {
        // Only 0 picks the item-chooser branch and every other kind value falls to the else
        // branch, so target and extra must match that branch's types or the casts throw
        // ClassCastException.
        when (kind) {
            // ItemChooserDialog: report the chosen item and close
            ITEM_CHOOSER_DIALOG -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = target as ItemChooserDialog.ItemsAdapter<java.io.Serializable>
                @Suppress("UNCHECKED_CAST")
                val dialog = extra as ItemChooserDialog<java.io.Serializable>
                // A null item at that position reports nothing, but the dialog is still dismissed.
                adapter.getItem(position)?.let { choice ->
                    dialog.listener?.onItemChosen(choice)
                }
                di.dismiss()
            }
            // SingleChoiceDialog: confirm the selected position
            else -> {
                val fragment = target as SingleChoiceDialog
                val config = extra as SingleChoiceDialog.Config
                // The target fragment is checked before the activity, and error throws
                // IllegalStateException when neither implements the callback; this branch never
                // dismisses the dialog itself.
                val listener = fragment.targetFragment as? SingleChoiceDialog.OnConfirmCallback
                    ?: fragment.activity as? SingleChoiceDialog.OnConfirmCallback
                    ?: error("Neither target fragment and activity doesn't implement OnConfirmCallback!")
                listener.onConfirm(position, config.tag)
            }
        }
    }

    companion object {
        private const val ITEM_CHOOSER_DIALOG = 0
    }
}

package net.evvotec.anymeeting.common.ui.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import net.evvotec.anymeeting.common.ui.DialogActionType
import net.evvotec.anymeeting.common.ui.DialogCallback

private const val DIALOG_RESULT = "dialog_result"
private const val KEY_DIALOG_ID = "dialog_result_id"
private const val KEY_DIALOG_ACTION = "dialog_result_action"

/**
 * Hands a dialog's button to the fragment that showed it: its target fragment when it was shown
 * in another manager, otherwise through the fragment result of the manager it was shown in.
 */
fun Fragment.setDialogResult(id: String, type: DialogActionType, data: Bundle.() -> Unit) {
    val result = Bundle().apply(data).apply {
        putString(KEY_DIALOG_ID, id)
        putString(KEY_DIALOG_ACTION, type.name)
    }
    @Suppress("DEPRECATION")
    val target = targetFragment as? DialogCallback
    if (target != null) {
        dispatchDialogResult(target, result)
    } else {
        parentFragmentManager.setFragmentResult(DIALOG_RESULT, result)
    }
}

/**
 * Delivers the results of dialogs shown in this fragment's child manager to [callback].
 */
fun Fragment.listenDialogResults(callback: DialogCallback) {
    childFragmentManager.setFragmentResultListener(DIALOG_RESULT, this) { _, result ->
        dispatchDialogResult(callback, result)
    }
}

private fun dispatchDialogResult(callback: DialogCallback, result: Bundle) {
    val id = result.getString(KEY_DIALOG_ID).orEmpty()
    val action = result.getString(KEY_DIALOG_ACTION)
    result.remove(KEY_DIALOG_ID)
    result.remove(KEY_DIALOG_ACTION)
    when (action) {
        DialogActionType.POSITIVE.name -> callback.onDialogPositiveButton(id, result)
        DialogActionType.NEGATIVE.name -> callback.onDialogNegativeButton(id, result)
        DialogActionType.NEUTRAL.name -> callback.onDialogNeutralButton(id, result)
    }
}

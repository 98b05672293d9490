package net.evvotec.anymeeting.common.ui.dialog

import androidx.annotation.StringRes

/**
 * What a text-entry dialog shows: its result comes back under id with the text as "edit_text".
 */
data class EditTextDialogData(
    val id: String,
    @StringRes val title: Int,
    val initialText: String?,
    @StringRes val hint: Int,
    @StringRes val positiveButton: Int,
    @StringRes val negativeButton: Int = android.R.string.cancel,
    val maxTextLength: Int,
    val showTextCounter: Boolean = false
)

package net.evvotec.anymeeting.common.ui.dialog

import androidx.annotation.StringRes

/**
 * The password dialog's prefilled text and its error, if any.
 */
data class PasswordDialogData(
    val initialText: String?,
    @StringRes val error: Int?
)

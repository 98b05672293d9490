package net.evvotec.sip.ui.fragments.chats

import androidx.compose.runtime.Immutable

/**
 * Lets Compose skip recomposition when an equal state is passed again.
 */
@Immutable
data class ViewState(
    val isNotificationsEnabled: Boolean,
    val isGroupNotificationsEnabled: Boolean,
    val isGroupNotificationsClickable: Boolean,
    val showAttachments: Boolean,
    val attachmentsDescription: String?,
)

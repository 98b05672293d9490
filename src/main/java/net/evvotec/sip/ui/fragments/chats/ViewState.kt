/*
 * Immutable snapshot of notification and attachment flags plus optional attachments text, all
 * defaulting to false or null.
 */
package net.evvotec.sip.ui.fragments.chats

import androidx.compose.runtime.Immutable

@Immutable
data class ViewState(
    val isNotificationsEnabled: Boolean = false,
    val isGroupNotificationsEnabled: Boolean = false,
    val isGroupNotificationsClickable: Boolean = false,
    val showAttachments: Boolean = false,
    val attachmentsDescription: String? = null,
)

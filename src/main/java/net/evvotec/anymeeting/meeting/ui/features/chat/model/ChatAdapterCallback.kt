/*
 * Callback through which the chat list reports a selected recipient, which may be null.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient

interface ChatAdapterCallback {
    fun onRecipientSelected(recipient: ChatRecipient?)
}

/*
 * Holds one edit applied to an existing message, with its version and the new text.
 */
package net.evvotec.sip.domain.model.gcm

data class MessageUpdateGcmData(
    val stanzaId: String,
    val senderJid: String,
    val chatJid: String,
    val isGroupChat: Boolean,
    val version: Int,
    val isEditedOperation: Boolean,
    val text: String,
)

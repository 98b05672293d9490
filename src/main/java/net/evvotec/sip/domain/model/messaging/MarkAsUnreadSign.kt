package net.evvotec.sip.domain.model.messaging

/** A chat marked as unread by the user, and whether the server knows it. */
data class MarkAsUnreadSign(val isMarked: Boolean, val isSynced: Boolean)

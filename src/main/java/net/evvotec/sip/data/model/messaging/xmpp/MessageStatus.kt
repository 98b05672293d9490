package net.evvotec.sip.data.model.messaging.xmpp

/** A chat-marker status of a message; a later constant ranks above an earlier one. */
enum class MessageStatus { SEND_ERROR, DISPLAYED }

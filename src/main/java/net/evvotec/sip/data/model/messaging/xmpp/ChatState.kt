package net.evvotec.sip.data.model.messaging.xmpp

/** A chat participant's state in a conversation (typing, paused, gone ...). */
enum class ChatState { ACTIVE, COMPOSING, PAUSED, INACTIVE, GONE }

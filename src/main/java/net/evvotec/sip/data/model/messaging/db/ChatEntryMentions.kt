package net.evvotec.sip.data.model.messaging.db

/** Whether the user was mentioned in the chat since reading it last. */
fun ChatEntry.isMentionedIn(): Boolean = mentionTime > lastReadChatTime

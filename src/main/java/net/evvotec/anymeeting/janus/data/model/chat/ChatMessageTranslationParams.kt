package net.evvotec.anymeeting.janus.data.model.chat

/** A system chat message that the app words itself, from its key and parameters. */
sealed class ChatMessageTranslationParams

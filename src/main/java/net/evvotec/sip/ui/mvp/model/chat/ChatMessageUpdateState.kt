package net.evvotec.sip.ui.mvp.model.chat

/** Whether a message is as sent, edited since, or deleted. */
enum class ChatMessageUpdateState { NEW, EDITED, DELETED }

package net.evvotec.sip.ui.mvp.model.messages

import net.evvotec.sip.domain.model.messaging.Chat

/** One row of the messages history: a chat of the history. */
class ChatHistoryItem(val chat: Chat)

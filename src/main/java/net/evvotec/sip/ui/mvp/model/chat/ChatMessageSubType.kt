package net.evvotec.sip.ui.mvp.model.chat

/** What kind of message a chat row shows. */
enum class ChatMessageSubType { REGULAR, ATTACHMENT, SMS, MEETING }

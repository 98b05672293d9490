package net.evvotec.sip.domain.model.chatshistory

/** What last changed a chat in the chats history: nothing, a server request or a live event. */
enum class ModificationSource { NOT_MODIFIED, BY_REQUEST, BY_EVENT }

package net.evvotec.sip.ui.mvp.model.list

/** Sections of the contacts list, in the order the list shows them. */
enum class ListContactsGroup { CONVERSATIONS, CHATS, FAVORITES, SERVER, PERSONAL }

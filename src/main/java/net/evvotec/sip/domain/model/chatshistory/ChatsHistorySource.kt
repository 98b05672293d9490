package net.evvotec.sip.domain.model.chatshistory

/** Where a chats history came from: the local database, the recents request or the federated one. */
enum class ChatsHistorySource { LOCAL, RECENTS, FEDERATED }

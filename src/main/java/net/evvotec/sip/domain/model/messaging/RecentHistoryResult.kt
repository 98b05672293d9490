/*
 * Holds the list of chats returned by a recent-history fetch.
 */
package net.evvotec.sip.domain.model.messaging

class RecentHistoryResult(val recentChats: List<Chat>)

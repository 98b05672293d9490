/*
 * Unmute command: the base IQ with the command text unmute_chat.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute.elements

class UnmuteChatsIQ(jids: Collection<String>, isRequest: Boolean) : MuteChatsBaseIQ(jids, "unmute_chat", isRequest)

/*
 * Mute command: the base IQ with the command text mute_chat.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute.elements

class MuteChatsIQ(jids: Collection<String>, isRequest: Boolean) : MuteChatsBaseIQ(jids, "mute_chat", isRequest)

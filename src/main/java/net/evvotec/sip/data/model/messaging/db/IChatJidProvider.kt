/*
 * Common contract for any object that exposes the jid of its chat.
 */
package net.evvotec.sip.data.model.messaging.db

interface IChatJidProvider {

    val chatJid: String
}

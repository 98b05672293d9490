/*
 * Base for chats that send Smack messages; two wrappers are equal only when they share concrete
 * class and key.
 */
package net.evvotec.sip.data.model.messaging.mapper

import org.jivesoftware.smack.packet.Message

abstract class ChatWrapper(val key: String) {

    abstract fun send(message: Message)

    final override fun equals(other: Any?): Boolean {
        return this === other || !(other === null || javaClass != other.javaClass) && key == (other as ChatWrapper).key
    }

    final override fun hashCode(): Int {
        return key.hashCode()
    }
}

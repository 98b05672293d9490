/*
 * Returns the new chats followed by the old chats without duplicates in first-seen order. For
 * example, new [b] with old [a, b, a] gives [b, a, b].
 */
package net.evvotec.sip.domain.interactors.chatshistory

internal class NewChatsFirstMerger :
    (List<Any?>, Collection<Any?>) -> List<Any?> {

    override fun invoke(oldChats: List<Any?>, newChats: Collection<Any?>): List<Any?> {
        return newChats.plus(oldChats.toSet())
    }

    companion object {
        @JvmField
        val INSTANCE = NewChatsFirstMerger()
    }
}

package net.evvotec.sip.ui.mvp.presenters.messaging

import java.util.ArrayDeque
import javax.inject.Inject

/** Tags of the screens opened above the chat list in the messaging tab, newest on top. */
class MessagingNavigationHistory @Inject constructor() {

    private val tags = ArrayDeque<String>()

    fun push(tag: String) = tags.push(tag)

    /** The newest tag, or null when only the chat list is open. */
    fun peek(): String? = tags.peek()

    fun pop(): String? = tags.poll()
}

/*
 * Callback that reports a collection of muted chats together with a doneOnServer flag.
 */
package net.evvotec.sip.data.datasource.xmpp

interface IMuteEventsListener {
    fun onMuteChanged(mutedChats: Collection<String>, doneOnServer: Boolean)
}

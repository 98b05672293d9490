/*
 * Callback that reports a collection of hidden chats together with a doneOnServer flag.
 */
package net.evvotec.sip.data.datasource.xmpp

interface IHideChatEventListener {
    fun onChatsHidden(hiddenChats: Collection<String>, doneOnServer: Boolean)
}

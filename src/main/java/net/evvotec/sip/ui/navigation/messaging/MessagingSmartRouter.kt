/*
 * Opens a chat activity through the wrapped Cicerone Router, then notifies the optional
 * onNavigated listener.
 */
package net.evvotec.sip.ui.navigation.messaging

import com.github.terrakok.cicerone.Router

class MessagingSmartRouter(val router: Router) {

    var onNavigated: ((Boolean) -> Unit)? = null

    fun openChat(chatJid: String) {
        router.navigateTo(MessagingScreens.chatScreen(chatJid))
        onNavigated?.invoke(true)
    }
}

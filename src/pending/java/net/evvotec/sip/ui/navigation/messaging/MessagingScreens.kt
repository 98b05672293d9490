package net.evvotec.sip.ui.navigation.messaging

import com.github.terrakok.cicerone.androidx.ActivityScreen
import net.evvotec.sip.ui.ChatActivity

object MessagingScreens {
    /**
     * Same as managechat Screens.chatScreen; the intent is built only when navigation runs.
     */
    fun chatScreen(chatJid: String): ActivityScreen {
        return ActivityScreen {
            ChatActivity.createIntent(it, chatJid)
        }
    }
}

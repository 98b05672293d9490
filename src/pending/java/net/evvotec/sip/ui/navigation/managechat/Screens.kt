package net.evvotec.sip.ui.navigation.managechat

import com.github.terrakok.cicerone.androidx.ActivityScreen
import net.evvotec.sip.ui.ChatActivity

object Screens {
    /**
     * Builds the intent lazily from the Context that Cicerone passes in when navigating.
     */
    fun chatScreen(chatJid: String): ActivityScreen {
        return ActivityScreen {
            ChatActivity.createIntent(it, chatJid)
        }
    }
}

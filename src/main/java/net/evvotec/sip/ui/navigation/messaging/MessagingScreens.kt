package net.evvotec.sip.ui.navigation.messaging

import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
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

    /** The chat list, the messaging tab's root; one key for every call, so backTo finds it. */
    fun chatHistoryScreen() = FragmentScreen { ChatHistoryScreenCreator().create(it) }

    fun companySmsRecent() = FragmentScreen { CompanySmsRecentScreenCreator().create(it) }
}

/*
 * Collects the chat-management destinations as Cicerone screens for a Router to navigate to. Each
 * fragment function wraps a lambda that, when Cicerone needs the fragment, builds a new creator
 * from the captured arguments and calls its create with the FragmentFactory. chatScreen instead
 * yields an ActivityScreen that turns a Context into the intent from ChatActivity.createIntent.
 */
package net.evvotec.sip.ui.navigation.managechat

import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.ChatActivity

object Screens {
    fun chatScreen(chatJid: String): ActivityScreen {
        return ActivityScreen {
            ChatActivity.createIntent(it, chatJid)
        }
    }

    fun manageChatScreen(chatJid: String) = FragmentScreen { ManageChatScreenCreator(chatJid).create(it) }

    fun addParticipantsScreen(chatJid: String) = FragmentScreen { AddParticipantsScreenCreator(chatJid).create(it) }

    fun chooseParticipantsScreen() = FragmentScreen { ChooseParticipantsScreenCreator().create(it) }

    fun editChannelInfo(chatJid: String, chatName: String?, chatDescription: String?) =
        FragmentScreen { EditChannelInfoScreenCreator(chatJid, chatName, chatDescription).create(it) }

    fun newChannelNameScreen(presetContactJid: String?) =
        FragmentScreen { NewChannelNameScreenCreator(presetContactJid).create(it) }

    fun newMessageScreen() = FragmentScreen { NewMessageScreenCreator().create(it) }

    /**
     * Both newSmsScreen and newSmsChannelParticipantsScreen end up showing
     * NewSmsChannelParticipantsFragment, through different creators.
     */
    fun newSmsScreen() = FragmentScreen { NewSmsScreenCreator().create(it) }

    fun newSmsChannelNameScreen() = FragmentScreen { NewSmsChannelNameScreenCreator().create(it) }

    fun newSmsChannelParticipantsScreen() = FragmentScreen { NewSmsChannelParticipantsScreenCreator().create(it) }

    fun newCompanySmsMessageScreen() = FragmentScreen { NewCompanySmsMessageScreenCreator().create(it) }

    fun smsContactScreen() = FragmentScreen { SmsContactScreenCreator().create(it) }
}

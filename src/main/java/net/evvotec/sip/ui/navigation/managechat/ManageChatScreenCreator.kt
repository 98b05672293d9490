/*
 * Builds ChannelPropertiesFragment, attaching a bundle with arg_chat_jid only when
 * JidUtils.isValidJid accepts chatJid.
 */
package net.evvotec.sip.ui.navigation.managechat

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.ChannelPropertiesFragment
import net.evvotec.sip.utils.messaging.JidUtils

class ManageChatScreenCreator(private val chatJid: String) : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return ChannelPropertiesFragment().apply {
            // If the JID is rejected, arguments is never assigned and stays null, unlike
            // EditChannelInfoScreenCreator, which always sets a bundle.
            if (JidUtils.isValidJid(chatJid)) {
                arguments = Bundle().apply {
                    putString("arg_chat_jid", chatJid)
                }
            }
        }
    }
}

/*
 * Builds EditChannelInfoFragment with an arguments bundle, but the JID goes in only when
 * JidUtils.isValidJid accepts it, so the fragment may see no arg_chat_jid key at all.
 */
package net.evvotec.sip.ui.navigation.managechat

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.EditChannelInfoFragment
import net.evvotec.sip.utils.messaging.JidUtils

class EditChannelInfoScreenCreator(
    private val chatJid: String,
    private val chatName: String?,
    private val chatDescription: String?
) : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return EditChannelInfoFragment().apply {
            arguments = Bundle().apply {
                if (JidUtils.isValidJid(chatJid)) {
                    putString("arg_chat_jid", chatJid)
                }
                // The name and description keys are always present, so a null chatName, for
                // example, is stored as an empty string.
                putString("ARG_CHAT_NAME", chatName ?: "")
                putString("ARG_CHAT_DESCRIPTION", chatDescription ?: "")
            }
        }
    }
}

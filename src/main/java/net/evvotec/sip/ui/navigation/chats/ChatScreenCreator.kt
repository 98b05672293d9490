/*
 * Builds a new ChatFragment on each navigation, passing the chat JID and the search flag as
 * fragment arguments.
 */
package net.evvotec.sip.ui.navigation.chats

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.chats.ChatFragment

class ChatScreenCreator(private val chatJid: String?, private val actionSearch: Boolean) :
    Creator<FragmentFactory, Fragment> {
    override fun create(fragmentFactory: FragmentFactory): Fragment {
        val args = Bundle()
        // A null chatJid is stored as a null string under this key.
        args.putString("arg_chat_jid", chatJid)
        args.putBoolean("arg_action_search", actionSearch)
        return ChatFragment().apply {
            arguments = args
        }
    }
}

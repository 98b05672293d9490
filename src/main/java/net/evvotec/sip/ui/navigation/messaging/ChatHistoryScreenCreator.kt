/*
 * Builds a new ChatsHistoryFragment with no arguments each time it is called;
 * MessagingScreens.chatHistoryScreen wraps this creator.
 */
package net.evvotec.sip.ui.navigation.messaging

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment

class ChatHistoryScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return ChatsHistoryFragment()
    }
}
